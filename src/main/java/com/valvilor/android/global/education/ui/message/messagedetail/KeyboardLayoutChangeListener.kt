/*
 * Layout change listener that notices the view's bottom edge moving up, as when a soft keyboard
 * opens, and then schedules a scroll to the end of the messages.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.View
import androidx.core.widget.NestedScrollView
import com.valvilor.android.global.education.R

class KeyboardLayoutChangeListener(val fragment: MessageDetailFragment): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int,
        bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Only a smaller bottom counts; growing or unchanged layouts post nothing, and posting
        // runs the scroll after this layout pass.
        if (bottom < oldBottom) {
            fragment.requireView().findViewById<NestedScrollView>(R.id.message_scroll_layout)
                    .post(LayoutScrollRunnable(this))
        }
    }
}
