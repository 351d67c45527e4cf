package com.valvilor.android.global.education.ui.preview

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.valvilor.android.global.education.R
import com.valvilor.android.global.education.utils.makeGone
import com.valvilor.android.global.education.utils.makeVisible

import kotlinx.android.synthetic.main.activity_video_preview.*

import ooo.oxo.library.widget.PullBackLayout

import timber.log.Timber

import java.net.URISyntaxException

class VideoPreviewActivity :  AppCompatActivity(R.layout.activity_video_preview),
    PullBackLayout.Callback  {

     /**
      * Holds the extra exactly as read in onCreate. The HTTP error handler reloads it, so when it
      * is null no retry happens.
      */
     var url:String? = null
    companion object{
        const val KEY_WEB_URL = "key_web_url"
        const val tag = "tag_web_view_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isTablet boolean resource picks the orientation: true leaves it free and false locks
        // phones to portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        puller.setCallback(this)
        setUpWebView()
        intent?.let {
            url = it.getStringExtra(KEY_WEB_URL)
            Timber.d("url is $url")
            url?.takeIf { u -> isWebUrl(u) }?.let {url-> webView.loadUrl(url) }
        }

        iv_close.setOnClickListener { finishAfterTransition() }
    }

    private fun isWebUrl(value: String): Boolean {
        val scheme = Uri.parse(value).scheme?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }

    /**
     * This runs before any loadUrl so that the settings and both clients are in place for the
     * first load.
     */
    private fun setUpWebView() {
        webView.also {
            WebView.setWebContentsDebuggingEnabled(true)
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.webChromeClient = MyChromeClient()
            it.webViewClient = MyWebViewClient()
        }
    }

    override fun onResume() {
        webView.onResume()
        super.onResume()
    }

    override fun onPull(offset: Float) {
        // Any reported pull offset closes the activity with its exit transition, and so does a
        // completed pull. Cancel and start do nothing.
        supportFinishAfterTransition()
    }

    override fun onPullComplete() {
        supportFinishAfterTransition()

    }

    override fun onPullCancel() {
    }

    override fun onPullStart() {
    }

    inner class MyWebViewClient : WebViewClient() {
        /** Set once the start URL has been reloaded, so that an error that recurs stops there. */
        private var reloaded = false

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var handled = false

            // intent:// links are opened through their browser fallback URL inside the web view
            if (url.startsWith("intent://")) {
                // Only the browser_fallback_url extra of the parsed intent is used; if it is
                // absent or not http or https, or the link does not parse, it is left unhandled.
                val fallbackUrlIntent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    null
                }
                if (fallbackUrlIntent != null) {
                    val browser_fallback_url =
                        fallbackUrlIntent.getStringExtra("browser_fallback_url")
                    if (browser_fallback_url != null && isWebUrl(browser_fallback_url)) {
                        webView.loadUrl(browser_fallback_url)
                        handled = true
                    }
                }
            }


            return handled
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // This reloads the URL the activity was started with, not the failed request, once, when
            // the page itself failed, and only if it still passes the web URL check.
            url?.takeIf { request?.isForMainFrame == true && !reloaded && isWebUrl(it) }?.let {
                // Nothing resets this flag, so each client instance retries at most once, even
                // across later page loads.
                reloaded = true
                webView.loadUrl(it)
            }
        }
    }


    inner class MyChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            Timber.d("progress $newProgress")
            // The progress value runs from 0 to 100.
            pb_loading.progress = newProgress
            if (newProgress==100){
                pb_loading.makeGone()
                webView.makeVisible()
            }
        }

        /**
         * When the platform gives no default poster, this returns a new blank 300×300 ARGB_8888
         * bitmap. Otherwise it returns the platform's poster.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            if (super.getDefaultVideoPoster() == null) {
                return Bitmap.createBitmap(
                    300,
                    300,
                    Bitmap.Config.ARGB_8888
                )
            }

            return super.getDefaultVideoPoster()
        }
    }
}
