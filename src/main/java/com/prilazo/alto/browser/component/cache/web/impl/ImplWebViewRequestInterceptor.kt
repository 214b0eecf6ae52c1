/*
 * Adapts WebView request callbacks to the cache interceptor chain. Both public overloads reduce a
 * request to a URL plus a header map, and the private overload asks the factory for an interceptor
 * and returns its response, or null so the WebView loads the resource itself.
 */
package com.prilazo.alto.browser.component.cache.web.impl

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import com.prilazo.alto.browser.component.cache.web.WebViewRequestInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.CacheInterceptorFactory
import com.prilazo.alto.browser.component.cache.web.interceptor.data.InterceptorRequest

class ImplWebViewRequestInterceptor(
    private val factory: CacheInterceptorFactory,
) : WebViewRequestInterceptor {

    override fun interceptRequest(request: WebResourceRequest): WebResourceResponse? {
        // A request without a URL is never intercepted.
        val url = request.url?.toString() ?: return null
        val headers = request.requestHeaders
        return interceptRequest(url, headers)
    }

    override fun interceptRequest(url: String): WebResourceResponse? {
        // A fresh mutable map, because interceptors may add headers to it.
        val headers = mutableMapOf<String, String>()
        return interceptRequest(url, headers)
    }

    private fun interceptRequest(url: String, headers: MutableMap<String, String>): WebResourceResponse? {
        return factory.getCacheInterceptor(url)
            ?.getResponse(
                InterceptorRequest(
                    url = url,
                    headers = headers,
                )
            )
    }

}
