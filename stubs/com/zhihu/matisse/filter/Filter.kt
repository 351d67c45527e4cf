// Stand-in for Matisse's Filter (the library is not served here): a rule a picked item must pass.
package com.zhihu.matisse.filter

import android.content.Context
import android.net.Uri

abstract class Filter {
    /** Why the item at uri is refused, or null when it passes. */
    abstract fun filter(context: Context, uri: Uri, mimeType: String?): String?

    companion object {
        const val K = 1024
    }
}
