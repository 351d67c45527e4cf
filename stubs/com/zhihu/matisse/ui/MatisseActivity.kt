// Stand-in for Matisse's picker screen (the library is not served here): it opens the system's
// content picker for the chosen kinds and hands back the item only when every filter passes it.
package com.zhihu.matisse.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter

class MatisseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val types = mimeTypes.map { it.mimeTypeName }
        // Hands off to the system content picker and takes back one item, unlike Matisse, whose
        // own screen lists the device's media in a grid and can select several.
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(types.singleOrNull() ?: "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        @Suppress("DEPRECATION")
        startActivityForResult(pick, REQUEST_PICK)
    }

    @Deprecated("the platform callback the picker answers through")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) return finishWith(RESULT_CANCELED, null)
        val type = contentResolver.getType(uri)
        val reason = if (type != null && mimeTypes.none { type.startsWith(it.mimeTypeName.removeSuffix("*")) }) {
            "This kind of file can't be chosen"
        } else filters.firstNotNullOfOrNull { it.filter(this, uri, type) }
        if (reason != null) {
            Toast.makeText(this, reason, Toast.LENGTH_LONG).show()
            return finishWith(RESULT_CANCELED, null)
        }
        finishWith(RESULT_OK, Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(uri)))
    }

    private fun finishWith(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 1
        internal var mimeTypes: Set<MimeType> = MimeType.ofAll()
        internal var filters: List<Filter> = emptyList()
    }
}
