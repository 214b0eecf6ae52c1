/*
 * Contract for answering a WebView request, given either as a request object or as a bare URL
 * string.
 */
package com.prilazo.alto.browser.component.cache.web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

interface WebViewRequestInterceptor {
    fun interceptRequest(request: WebResourceRequest): WebResourceResponse?
    fun interceptRequest(url: String): WebResourceResponse?
}
