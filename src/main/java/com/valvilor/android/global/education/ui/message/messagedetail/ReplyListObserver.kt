/*
 * Observer for the student reply list on the message detail screen. It stores the list on the
 * fragment, decides from the message state whether sending and deleting are allowed, fills the
 * adapter, and on tablets pushes the newest reply to onMessageDataChangeListener. It reads and
 * writes several fragment fields, so allowDelete must be set before setData uses it. Every
 * non-null update ends by posting ReplyListScrollRunnable.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import android.view.View
import android.widget.EditText
import com.valvilor.android.global.education.R
import com.valvilor.android.global.education.entites.message.LastReply
import com.valvilor.android.global.education.entites.message.ReadyStudentMessage
import com.valvilor.android.global.education.utils.makeGone
import com.valvilor.android.global.education.utils.makeVisible

class ReplyListObserver(val fragment: MessageDetailFragment) : Observer<List<ReadyStudentMessage>?> {
    override fun onChanged(list: List<ReadyStudentMessage>?) {
        // A null list is ignored and leaves the screen unchanged.
        if (list == null) {
            return
        }
        fragment.studentReplyList = list
        // The send bar hides and deletion is blocked when the message is done, needs no reply, or
        // is archived; otherwise both are allowed.
        if (fragment.messageResponse.done || !fragment.messageResponse.message.require || fragment.isArchive) {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.fl_send_bar).makeGone()
            fragment.allowDelete = false
        } else {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.fl_send_bar).makeVisible()
            fragment.allowDelete = true
        }
        // Archive mode hides the input and shows the archive bar; the send bar ends INVISIBLE,
        // keeping its space.
        if (fragment.isArchive) {
            fragment.requireView().findViewById<EditText>(R.id.et_message).makeGone()
            fragment.requireView().findViewById<ConstraintLayout>(R.id.fl_send_bar).isInvisible =
                true
            fragment.requireView().findViewById<ConstraintLayout>(R.id.archive_bar).makeVisible()
        }
        // When isSendReply is false, the divider shows only if replies exist and content is shown;
        // otherwise only the adapter is refreshed.
        if (!fragment.isSendReply) {
            fragment.messageAdapter.setData(list, fragment.allowDelete)
            if (list.isNotEmpty()) {
                fragment.requireView().findViewById<View>(R.id.question_divider).makeVisible()
            } else {
                fragment.requireView().findViewById<View>(R.id.question_divider).makeGone()
            }
            fragment.showContent()
        } else {
            fragment.messageAdapter.setData(list, fragment.allowDelete)
        }

        // On tablets, for non-archived messages, the last reply becomes the LastReply of updated
        // message data at listPos; for 3 replies list[2] is used.
        if (!fragment.isArchive
            && fragment.resources.getBoolean(R.bool.isTablet)
        ) {
            if (list.isNotEmpty()) {
                // The unread count is kept when readReplySuccess is false and sent as 0 when it is
                // true.
                fragment.onMessageDataChangeListener?.onMessageChange(
                    fragment.listPos,
                    fragment.setupNewData(
                        fragment.messageData, true, LastReply(
                            list[list.size - 1].message.self,
                            list[list.size - 1].message.date,
                            list[list.size - 1].message.message,
                            list[list.size - 1].message.imageUrl
                        ), if (!fragment.readReplySuccess) fragment.messageData.messageUnreadCount else 0
                    )
                )
            }

            fragment.showContent()
        }
        fragment.requireView().findViewById<NestedScrollView>(R.id.message_scroll_layout).post(ReplyListScrollRunnable(this))
    }

}
