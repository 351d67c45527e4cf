// Stand-in for Matisse (the library is not served here): the builder calls the app makes. The
// user picks one item through the system's content picker; the added filters decide if it is kept.
package com.zhihu.matisse

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.ui.MatisseActivity

class Matisse private constructor(private val fragment: Fragment) {

    fun choose(mimeTypes: Set<MimeType>) = SelectionCreator(fragment, mimeTypes)

    companion object {
        const val EXTRA_RESULT_SELECTION = "extra_result_selection"

        fun from(fragment: Fragment) = Matisse(fragment)

        fun obtainResult(data: Intent?): MutableList<Uri> =
            data?.getParcelableArrayListExtra<Uri>(EXTRA_RESULT_SELECTION) ?: mutableListOf()
    }
}

/** The options the system picker has no use for are taken and kept out of the way. */
class SelectionCreator(private val fragment: Fragment, private val mimeTypes: Set<MimeType>) {
    private val filters = mutableListOf<Filter>()

    fun showPreview(show: Boolean) = this
    fun countable(countable: Boolean) = this
    fun maxSelectable(count: Int) = this
    fun capture(enable: Boolean) = this
    fun gridExpectedSize(size: Int) = this
    fun restrictOrientation(orientation: Int) = this
    fun thumbnailScale(scale: Float) = this
    fun originalEnable(enable: Boolean) = this
    fun imageEngine(engine: GlideEngine) = this

    fun addFilter(filter: Filter) = apply { filters += filter }

    fun forResult(requestCode: Int) {
        MatisseActivity.mimeTypes = mimeTypes
        MatisseActivity.filters = filters.toList()
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(fragment.requireContext(), MatisseActivity::class.java), requestCode)
    }
}
