/*
 * Deferred task posted by ReplyListObserver; it scrolls to the end, then matches the message
 * field's focus to whether the keyboard is visible.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.valvilor.android.global.education.R
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class ReplyListScrollRunnable(private val observer: ReplyListObserver) : Runnable {
    override fun run() {
        observer.fragment.requireView().findViewById<NestedScrollView>(R.id.message_scroll_layout)
                .fullScroll(NestedScrollView.FOCUS_DOWN)
        // With the keyboard up the field keeps focus; with it hidden, focus is cleared.
        if (KeyboardVisibilityEvent.isKeyboardVisible(observer.fragment.requireActivity())) {
            observer.fragment.requireView().findViewById<EditText>(R.id.et_message)?.requestFocus()
        } else {
            observer.fragment.requireView().findViewById<EditText>(R.id.et_message)?.clearFocus()
        }
    }
}
