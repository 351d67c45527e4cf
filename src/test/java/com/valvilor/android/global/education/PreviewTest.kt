/*
 * Robolectric tests for two preview screens: a video preview built around a WebView and a view
 * with id puller, and an image preview given a file path. The helper builds the video activity
 * through its full lifecycle with a URL extra. Each test then either calls the shadow WebView's
 * clients directly or dispatches touches, and checks the loaded URLs, the views' visibility or
 * whether the activity finishes. The image test writes a real PNG to the cache directory and polls
 * the main looper with waitUntil until the loaded bitmap appears.
 */
package com.valvilor.android.global.education

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView

import com.valvilor.android.global.education.ui.preview.ImagePreviewActivity
import com.valvilor.android.global.education.ui.preview.VideoPreviewActivity

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreviewTest {

    /**
     * Builds the activity with only the web-URL extra and runs setup, so onCreate through onResume
     * have happened before any assertion.
     */
    private fun video(url: String) = Robolectric.buildActivity(VideoPreviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity::class.java).putExtra(VideoPreviewActivity.KEY_WEB_URL, url)
    ).setup().get()

    @Test
    fun videoPreviewLoadsAWebUrlAndShowsItWhenDone() {
        val activity = video("https://example.com/growing.mp4")
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals("https://example.com/growing.mp4", shadowOf(webView).lastLoadedUrl)
        // The URL is loaded at once, but the WebView is expected to stay invisible until page
        // progress reaches 100.
        assertEquals(View.INVISIBLE, webView.visibility)
        // Robolectric loads no real pages, so the test calls the chrome client's progress callback
        // itself to stand for a finished load.
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 100)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pb_loading).visibility)

        // A failing icon reloads nothing; a failing page is reloaded once, not again.
        listOf(false to "about:blank", true to "https://example.com/growing.mp4", true to "about:blank").forEach { (page, loaded) ->
            webView.loadUrl("about:blank")
            // Each round first loads about:blank so that lastLoadedUrl shows whether the error
            // handler loaded anything: the icon round expects about:blank to remain, the first
            // page round expects the video URL, and the second page round expects about:blank.
            shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(page),
                WebResourceResponse("text/html", "utf-8", 500, "Server Error", null, null))
            assertEquals(loaded, shadowOf(webView).lastLoadedUrl)
        }
    }

    /**
     * page=true gives a main-frame request for the video URL and page=false a sub-resource request
     * for the favicon, which is the distinction the error handler is tested on.
     */
    private fun request(page: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(if (page) "https://example.com/growing.mp4" else "https://example.com/favicon.ico")
        override fun isForMainFrame() = page
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun videoPreviewLoadsNothingForOtherSchemesAndFollowsAnIntentLinksFallback() {
        val activity = video("file:///sdcard/growing.mp4")
        val webView = activity.findViewById<WebView>(R.id.webView)
        // A file URL gets no load at all, so lastLoadedUrl stays null.
        assertNull(shadowOf(webView).lastLoadedUrl)
        val link = "intent://watch#Intent;scheme=app;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fwatch;end"
        // The intent link carries a percent-encoded browser_fallback_url; the client is expected
        // to claim the navigation by returning true and to load the decoded https address instead.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        assertEquals("https://example.com/watch", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aPullClosesTheVideoPreview() {
        val activity = video("https://example.com/growing.mp4")
        val puller = activity.findViewById<View>(R.id.puller)
        val time = SystemClock.uptimeMillis()
        // Press at y=100, drag to 400 and then 900, and release at 900: an 800-pixel pull straight
        // down with no sideways motion, which the test expects to finish the activity.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)
            .forEach { (action, y) -> puller.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0)) }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun imagePreviewShowsTheImageItWasGiven() {
        // A real 30×20 PNG on disk, because the activity is given a file path, not an image.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "leaf.png")
        file.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(ImagePreviewActivity::class.java,
            Intent().putExtra("key_image_link", file.absolutePath)).setup().get()
        val image = activity.findViewById<ImageView>(R.id.iv_preview)
        // Glide fits the 3:2 picture to the view; the square placeholder is not it.
        waitUntil("the image") {
            val bitmap = (image.drawable as? BitmapDrawable)?.bitmap
            // Accepts any bitmap within 3 of the 3:2 ratio, since scaling can round each side; for
            // example, 300×200 gives |600−600|=0 and passes, while a 100×100 square gives 100 and
            // fails.
            bitmap != null && Math.abs(bitmap.width * 2 - bitmap.height * 3) <= 3
        }
    }
}
