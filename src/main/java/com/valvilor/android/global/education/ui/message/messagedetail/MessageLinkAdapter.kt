/*
 * Lists a message's links as plain text rows and hands the tapped string to an OnURLClickListener;
 * the list is fixed at construction.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvilor.android.global.education.R

import kotlinx.android.synthetic.main.item_message_link.view.*

class MessageLinkAdapter(private val links: List<String>) : RecyclerView.Adapter<MessageLinkAdapter.LinkViewHolder>() {

    // Checked at tap time, so clicks before a listener is set are ignored.
    private var onURLClickListener: OnURLClickListener? = null

    fun setOnURLClickListener(onURLClickListener: OnURLClickListener) {
        this.onURLClickListener = onURLClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LinkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_link, parent, false))

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        holder.itemView.tv_link.text = links[position]
        // The lambda captures the bound position, which stays right because the list never
        // changes; e.g. a tap on row 2 passes links[2].
        holder.itemView.setOnClickListener { onURLClickListener?.onUrlCLick(links[position]) }
    }

    override fun getItemCount() = links.size

    class LinkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnURLClickListener {
        fun onUrlCLick(url: String)
    }
}
