/*
 * Behaves like PaddingInsetsListener: with paddingTop 16 and a top inset of 24, the view's top
 * padding becomes 40.
 */
package com.valvilor.android.global.education.ui.message.messagedetail

import android.view.View
import android.view.WindowInsets

class PaddingTopInsetsListener(private val paddingTop: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        v.setPadding(v.paddingLeft, paddingTop + insets.systemWindowInsetTop, v.paddingRight, v.paddingBottom)

        // The insets go back unconsumed for child views.
        return insets
    }
}
