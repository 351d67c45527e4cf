// Stand-in for PullBackLayout (the library is not served here): a layout that reports a vertical
// pull of its content through its Callback, completing it past a quarter of its height.
package ooo.oxo.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

import kotlin.math.abs

class PullBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface Callback {
        fun onPullStart()
        fun onPull(offset: Float)
        fun onPullCancel()
        fun onPullComplete()
    }

    private var callback: Callback? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var pulling = false

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - startY
                if (!pulling && dy > touchSlop && dy > abs(event.x - startX)) {
                    pulling = true
                    callback?.onPullStart()
                }
            }
        }
        return pulling
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!pulling) return onInterceptTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
        val dy = (event.y - startY).coerceAtLeast(0f)
        when (event.actionMasked) {
            // Only reports the pull as a fraction of the height and never moves the content,
            // unlike the library's layout, which drags its child with the finger.
            MotionEvent.ACTION_MOVE -> callback?.onPull(if (height > 0) dy / height else 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pulling = false
                if (dy > height / 4f) callback?.onPullComplete() else callback?.onPullCancel()
            }
        }
        return true
    }
}
