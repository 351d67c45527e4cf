package com.valvilor.android.global.education.entites.boradcast

/**
 * A picture or video to show: path is what the list shows (a thumbnail when there is one),
 * actualPath the full media for previews.
 */
class BroadcastImageModel(val path: String, val actualPath: String, private val isImage: Boolean) {
    fun isImage() = isImage
}
