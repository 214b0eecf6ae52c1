/*
 * WebView client that routes every resource request through the injected interceptor and reports
 * page lifecycle to the listener. Page start shows progress, page finish hides it, and a load
 * error reaches the listener only when the main document failed.
 */
package com.prilazo.alto.browser.ui.home.web

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import com.prilazo.alto.browser.component.cache.web.WebViewRequestInterceptor

class WebViewClient(
    private val requestInterceptor: WebViewRequestInterceptor,
    private val listener: WebViewListener,
    context: Context
) : WebViewClientCompat() {

    /**
     * A null from the interceptor lets the WebView load the request itself.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        requestInterceptor.interceptRequest(request)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.displayProgress()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        listener.hideProgress()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
        // Errors from subresources, such as a favicon, are dropped; PageTest checks that they show
        // nothing.
        if (request.isForMainFrame) {
            listener.showError(error.description.toString())
        }
    }
}
