/*
 * Click handler for the camera button on the message detail screen; it asks for camera permission
 * and hands the answer to CameraPermissionConsumer.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.Manifest
import android.view.View
import android.widget.EditText
import com.valvilor.android.global.education.R

class CameraClickListener(val fragment: MessageDetailFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.requireView().findViewById<EditText>(R.id.et_message).clearFocus()
        fragment.rxPermissions
            .request(Manifest.permission.CAMERA)
            .subscribe(CameraPermissionConsumer(this))

    }

}
