/*
 * Serves media from the proxy cache server's local copy. When the server maps a URL to a different
 * address that names an existing file, the file is streamed with a MIME type guessed from the URL
 * and UTF-8 encoding. Otherwise null lets the WebView load the URL normally.
 */
package com.prilazo.alto.browser.component.cache.web.interceptor.impl

import android.webkit.WebResourceResponse

import com.prilazo.alto.browser.component.cache.web.interceptor.CacheInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.data.InterceptorRequest
import com.prilazo.alto.browser.component.cache.web.url.ExtensionUtils
import com.prilazo.alto.proxy.HttpProxyCacheServer

import java.io.File
import java.io.FileInputStream
import java.net.URI

class ProxyInterceptor(
    private val proxyCacheServer: HttpProxyCacheServer,
) : CacheInterceptor {

    override fun getResponse(interceptorRequest: InterceptorRequest): WebResourceResponse? {
        /* An unchanged url means there is nothing to serve locally, so don't intercept */
        val proxyUrl = proxyCacheServer.getProxyUrl(interceptorRequest.url)
        if (proxyUrl == interceptorRequest.url) {
            return null
        }
        val contentType = ExtensionUtils.getMimeTypeFromUrl(interceptorRequest.url)
        return try {
            // File(URI) accepts only absolute file: URIs. Any other proxy address throws, and the
            // catch returns null.
            val cacheFile = File(URI(proxyUrl))
            if (cacheFile.exists()) {
                /* Local file exists, serve it */
                WebResourceResponse(contentType, "UTF-8", FileInputStream(cacheFile))
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

}
