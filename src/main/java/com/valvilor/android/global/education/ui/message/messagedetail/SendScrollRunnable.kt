/*
 * Deferred task posted after a reply is sent; it scrolls the message scroll view to its end so the
 * new reply is visible.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import androidx.core.widget.NestedScrollView
import com.valvilor.android.global.education.R

class SendScrollRunnable (private val listener: SendButtonClickListener) : Runnable {
    override fun run() {
        listener.fragment.requireView().findViewById<NestedScrollView>(R.id.message_scroll_layout)
                .fullScroll(NestedScrollView.FOCUS_DOWN)
    }

}
