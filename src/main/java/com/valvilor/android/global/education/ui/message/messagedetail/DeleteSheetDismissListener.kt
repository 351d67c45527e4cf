/*
 * Click handler that only dismisses its bottom sheet dialog, the same behaviour as
 * CameraSheetDismissListener.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeleteSheetDismissListener(private val sheetDialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        sheetDialog.dismiss()
    }

}
