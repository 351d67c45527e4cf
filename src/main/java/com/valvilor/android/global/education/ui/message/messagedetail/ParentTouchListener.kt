/*
 * Touch listener that keeps the parent from intercepting a gesture on this view until the finger
 * lifts.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.MotionEvent
import android.view.View

object ParentTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Each event claims the gesture again; only ACTION_UP releases it, and returning false
        // lets the view still handle the touch.
        view.parent.requestDisallowInterceptTouchEvent(true)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
}
