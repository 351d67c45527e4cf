/*
 * Receives the camera permission result: a grant starts the fragment's camera, and a refusal only
 * shows a long toast.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.widget.Toast
import io.reactivex.functions.Consumer

class CameraPermissionConsumer(private val listener: CameraClickListener) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        if (b) {
            listener.fragment.startCamera()
        } else {
            // Nothing retries here, so the user must tap the camera button again.
            Toast.makeText(
                listener.fragment.requireContext(),
                "We need permission to access camera",
                Toast.LENGTH_LONG
            ).show()
        }
    }

}
