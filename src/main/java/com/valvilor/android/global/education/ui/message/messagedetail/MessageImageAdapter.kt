/*
 * Fixed-size gallery adapter: the list comes in once through the constructor and is never changed,
 * so positions stay stable. Each row loads the picture with Glide and reports a tap with the row's
 * whole BroadcastImageModel.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.valvilor.android.global.education.R
import com.valvilor.android.global.education.entites.boradcast.BroadcastImageModel
import com.valvilor.android.global.education.utils.GlideApp

import kotlinx.android.synthetic.main.item_message_image.view.*

/**
 * The message's pictures and videos; a video shows its placeholder.
 */
class MessageImageAdapter(private val images: List<BroadcastImageModel>) :
    RecyclerView.Adapter<MessageImageAdapter.ImageViewHolder>() {

    // Read when a tap happens, so a listener set after binding still gets clicks; until one is
    // set, taps do nothing.
    private var onImageClickListener: OnImageClickListener? = null

    fun setOnImageClickListener(onImageClickListener: OnImageClickListener) {
        this.onImageClickListener = onImageClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_image, parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = images[position]
        val placeholder = if (image.isImage()) R.drawable.ic_image_placeholder else R.drawable.ic_video_placeholder
        // For a video the model is null, so Glide shows the fallback drawable; because one
        // drawable serves as placeholder, error and fallback, a picture that is still loading or
        // has failed looks the same as its placeholder.
        GlideApp.with(holder.itemView.iv_image)
            .load(if (image.isImage()) image.path else null)
            .apply(RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
            .into(holder.itemView.iv_image)
        holder.itemView.setOnClickListener { onImageClickListener?.onImageClick(image) }
    }

    override fun getItemCount() = images.size

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnImageClickListener {
        fun onImageClick(imageModel: BroadcastImageModel)
    }
}
