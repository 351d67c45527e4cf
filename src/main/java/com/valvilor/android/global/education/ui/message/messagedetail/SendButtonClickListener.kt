/*
 * Click handler for the send button. It copies the typed text to the fragment and, when a network
 * is present, sends it through the view model, adds it to the list at once, scrolls down and
 * resets the input and image state. Without a network it only shows a toast.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.valvilor.android.global.education.R
import com.valvilor.android.global.education.utils.disable
import com.valvilor.android.global.education.utils.isNetworkAvailable

class SendButtonClickListener(val fragment: MessageDetailFragment) : View.OnClickListener {
    override fun onClick(view: View?) {

        val et_message = fragment.requireView().findViewById<EditText>(R.id.et_message)
        fragment.message = et_message.text.toString()

        if (fragment.requireContext().isNetworkAvailable()) {
            // When imageUrl is empty, null is passed as the image instead.
            if (fragment.imageUrl == "") {
                fragment.viewModel.putReply(fragment.messageId, fragment.message, null)
            } else {
                fragment.viewModel.putReply(fragment.messageId, fragment.message, fragment.imageUrl)
            }
            // The list updates locally right after putReply is called, without waiting for its
            // result.
            fragment.updateRecycler(fragment.message, fragment.imageUrl)
            fragment.requireView().findViewById<NestedScrollView>(R.id.message_scroll_layout).post(SendScrollRunnable(this))
            fragment.requireView().findViewById<EditText>(R.id.et_message).setText("")
            // imageUrl is cleared only after updateRecycler has used it.
            fragment.imageUrl = ""
            fragment.photoClearAndPreviewHide()
            fragment.enableImageChooser(true, "#475466")
        } else {
            Toast.makeText(
                fragment.requireContext(),
                fragment.requireContext().resources?.getString(R.string.str_no_internet),
                Toast.LENGTH_LONG
            ).show()
        }

        // The send button is disabled in both branches, so an offline attempt also leaves it
        // disabled.
        val tvSend = fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_send)
        tvSend.disable()
    }

}
