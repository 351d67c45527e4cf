/*
 * A filter for the Matisse picker. It reads a picked GIF's bytes and decodes only its header to
 * get the pixel size. It returns a refusal message, or null to accept the file.
 */
package com.valvilor.android.global.education.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

import com.zhihu.matisse.filter.Filter

/**
 * Refuses a GIF smaller than minWidth x minHeight pixels or larger than maxSize bytes.
 */
class GifSizeFilter(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) : Filter() {
    override fun filter(context: Context, uri: Uri, mimeType: String?): String? {
        // Any other MIME type, null included, is accepted without being read.
        if (mimeType != "image/gif") return null
        // A Uri whose stream cannot be opened is accepted as well.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds fills in outWidth and outHeight without building a bitmap. Data that
        // cannot be decoded leaves both at -1, so it fails the size check.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        return when {
            // The pixel size is checked before the byte count, so a GIF that breaks both rules
            // gets only this message.
            options.outWidth < minWidth || options.outHeight < minHeight ->
                "The GIF must be at least $minWidth x $minHeight pixels"
            bytes.size > maxSize -> "The GIF must be at most ${maxSize / K / K} MB"
            else -> null
        }
    }
}
