package com.valvilor.android.global.education.utils

import android.app.Application
import android.net.Uri

import javax.inject.Inject

class FileUtils @Inject constructor(private val application: Application) {
    /** The MIME type of a content Uri, or null when it is not known. */
    fun getType(uri: Uri): String? = application.contentResolver.getType(uri)
}
