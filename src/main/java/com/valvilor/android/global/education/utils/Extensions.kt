package com.valvilor.android.global.education.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View

import java.net.URLConnection

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

/** By the type the content resolver gives, else by the file's extension. */
fun Uri.isImageMimeTypeFromFile(context: Context): Boolean =
    (context.contentResolver.getType(this) ?: URLConnection.guessContentTypeFromName(path ?: ""))
        ?.startsWith("image/") == true

/** By the extension of the URL's path; the query is left out. */
fun String.isImageMimeTypeFromUrl(): Boolean =
    URLConnection.guessContentTypeFromName(Uri.parse(this).path ?: this)?.startsWith("image/") == true

/** The initials of the first two words, in capitals: "jane doe" gives "JD". */
fun String.toShortName(): String =
    trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2).joinToString("") { it.first().uppercase() }
