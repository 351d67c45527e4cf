/*
 * Keeps its own mutable copy of the replies and binds rows from it. setData replaces the whole
 * list, sendMessage and removeSendMessage add and take back a pending reply at the end, and
 * deleteReplyMessageAt drops one row at the position the more-button callback reported.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.valvilor.android.global.education.R
import com.valvilor.android.global.education.entites.boradcast.BroadcastImageModel
import com.valvilor.android.global.education.entites.message.ReadyStudentMessage
import com.valvilor.android.global.education.utils.DateTimeUtils
import com.valvilor.android.global.education.utils.GlideApp
import com.valvilor.android.global.education.utils.isImageMimeTypeFromUrl
import com.valvilor.android.global.education.utils.makeGone
import com.valvilor.android.global.education.utils.makeVisible

import kotlinx.android.synthetic.main.item_student_message.view.*

/**
 * The replies. Own replies get the more button while deleting is allowed.
 */
class StudentMessageAdapter(private val dateTimeUtils: DateTimeUtils) :
    RecyclerView.Adapter<StudentMessageAdapter.ReplyViewHolder>() {

    private val replies = mutableListOf<ReadyStudentMessage>()

    // Starts true and is reset by every setData or allowDeleteReply call, both of which rebind all
    // rows.
    private var allowDelete = true

    private var onReplyImageClickListener: OnReplyImageClickListener? = null

    private var onReplyMoreClickListener: OnReplyMoreClickListener? = null

    fun setOnReplyImageClickListener(onReplyImageClickListener: OnReplyImageClickListener) {
        this.onReplyImageClickListener = onReplyImageClickListener
    }

    fun setOnReplyMoreClickListener(onReplyMoreClickListener: OnReplyMoreClickListener) {
        this.onReplyMoreClickListener = onReplyMoreClickListener
    }

    fun setData(list: List<ReadyStudentMessage>, allowDelete: Boolean) {
        // The entries are copied in, so later changes to the caller's list don't reach the
        // adapter.
        replies.clear()
        replies.addAll(list)
        this.allowDelete = allowDelete
        notifyDataSetChanged()
    }

    /** Shows a reply that is still being sent. */
    fun sendMessage(message: ReadyStudentMessage) {
        replies.add(message)
        notifyItemInserted(replies.size - 1)
    }

    /** Drops the last reply that was shown while being sent. */
    fun removeSendMessage() {
        // Found by the id "fakeId" alone; with no match indexOfLast gives -1 and the call returns.
        val position = replies.indexOfLast { it.message.id == "fakeId" }
        if (position < 0) return
        replies.removeAt(position)
        notifyItemRemoved(position)
    }

    fun deleteReplyMessageAt(position: Int) {
        replies.removeAt(position)
        notifyItemRemoved(position)
    }

    fun allowDeleteReply(allow: Boolean) {
        allowDelete = allow
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReplyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_student_message, parent, false))

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        val reply = replies[position].message
        val view = holder.itemView
        view.tv_sender.text = reply.messageBy
        view.tv_reply_date.text = dateTimeUtils.formatDefaultDateTimeWithSystemDefault(reply.date)
        view.tv_reply.text = reply.message
        // Both branches set visibility because ViewHolders are recycled; a row left unset would
        // keep the state of the reply it showed before.
        if (reply.message.isEmpty()) view.tv_reply.makeGone() else view.tv_reply.makeVisible()

        val imageUrl = reply.imageUrl
        // A null or empty imageUrl means a text-only reply and hides the image view.
        if (imageUrl.isNullOrEmpty()) {
            view.iv_reply_image.makeGone()
        } else {
            val isImage = imageUrl.isImageMimeTypeFromUrl()
            val placeholder = if (isImage) R.drawable.ic_image_placeholder else R.drawable.ic_video_placeholder
            view.iv_reply_image.makeVisible()
            // Pictures show the resolution3 thumbnail when there is one, else the full imageUrl;
            // videos load null, so Glide draws the video placeholder as fallback.
            GlideApp.with(view.iv_reply_image)
                .load(if (isImage) reply.thumbnails?.resolution3 ?: imageUrl else null)
                .apply(RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(view.iv_reply_image)
            view.iv_reply_image.setOnClickListener {
                // The full imageUrl serves as both path and actualPath of the model handed to the
                // listener.
                onReplyImageClickListener?.onReplyImageClick(BroadcastImageModel(imageUrl, imageUrl, isImage))
            }
        }

        // Rebinding after allowDeleteReply re-evaluates this for every row; a GONE button takes no
        // taps.
        if (reply.self && allowDelete) view.iv_more.makeVisible() else view.iv_more.makeGone()
        view.iv_more.setOnClickListener {
            // adapterPosition is read at tap time, so it accounts for rows inserted or removed
            // since binding; it is the value deleteReplyMessageAt expects back.
            onReplyMoreClickListener?.onReplyMoreClick(reply.id, holder.adapterPosition)
        }
    }

    override fun getItemCount() = replies.size

    class ReplyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnReplyImageClickListener {
        fun onReplyImageClick(imageModel: BroadcastImageModel)
    }

    interface OnReplyMoreClickListener {
        fun onReplyMoreClick(replyId: String, position: Int)
    }
}
