/*
 * Deferred task posted by KeyboardLayoutChangeListener; it scrolls the message scroll view to its
 * end and then returns focus to the message field.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.valvilor.android.global.education.R

class LayoutScrollRunnable(private val listener: KeyboardLayoutChangeListener) : Runnable {
    override fun run() {
        listener.fragment.requireView().findViewById<NestedScrollView>(R.id.message_scroll_layout)
                .fullScroll(NestedScrollView.FOCUS_DOWN)
        // Focus is requested after the scroll so typing can carry on.
        listener.fragment.requireView().findViewById<EditText>(R.id.et_message).requestFocus()
    }

}
