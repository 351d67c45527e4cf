/*
 * Singleton observer that ignores every message response, for callers that must observe a LiveData
 * but need no reaction.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import androidx.lifecycle.Observer
import com.valvilor.android.global.education.entites.boradcast.MessageResponse

object NoOpMessageResponseObserver : Observer<MessageResponse?> {
    override fun onChanged(response: MessageResponse?) {}
}
