/*
 * Opens full screen from an image URL passed in the intent and loads it into the layout's preview
 * view with Glide. A placeholder drawable shows until the image arrives.
 */
package com.valvilor.android.global.education.ui.preview

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.valvilor.android.global.education.R
import com.valvilor.android.global.education.utils.GlideApp

import kotlinx.android.synthetic.main.activity_image_preview.*

/**
 * Shows the image at key_image_link.
 */
class ImagePreviewActivity : AppCompatActivity(R.layout.activity_image_preview) {

    companion object {
        const val KEY_IMAGE_LINK = "key_image_link"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URL comes from the extra under KEY_IMAGE_LINK, and Glide loads it after
        // super.onCreate has set the layout.
        GlideApp.with(this)
            .load(intent.getStringExtra(KEY_IMAGE_LINK))
            .placeholder(R.drawable.ic_image_placeholder)
            .into(iv_preview)
    }
}
