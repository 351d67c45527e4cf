/*
 * Insets listener that sets the view's top padding to a fixed amount plus the system window top
 * inset, keeping the other three sides.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.View
import android.view.WindowInsets

class PaddingInsetsListener(private val padding: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        v.setPadding(v.paddingLeft, padding + insets.systemWindowInsetTop, v.paddingRight, v.paddingBottom)

        // The insets are returned unconsumed so child views still receive them.
        return insets
    }
}
