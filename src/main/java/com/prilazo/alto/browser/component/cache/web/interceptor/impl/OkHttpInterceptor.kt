/*
 * Fetches a resource through the shared OkHttp client and converts the result into a
 * WebResourceResponse. HTML requests get an extra header keyed by WebCacheInterceptor.KEY_CACHE
 * that holds the cache type's ordinal. All request headers are copied, and loading is forced to
 * cache-only when the device is offline. The call blocks the calling thread, and the body stream
 * is handed to the WebView unread. Null is returned whenever the WebView should load the URL
 * itself: an offline cache miss, a status the response cannot carry, or an I/O failure.
 */
package com.prilazo.alto.browser.component.cache.web.interceptor.impl

import android.text.TextUtils
import android.webkit.WebResourceResponse

import com.prilazo.alto.browser.arch.component.logger.LoggerFactory
import com.prilazo.alto.browser.arch.component.logger.configuration.AndroidLoggerConfiguration
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkProvider
import com.prilazo.alto.browser.component.cache.configuration.network.interceptor.WebCacheInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.CacheInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.data.InterceptorRequest
import com.prilazo.alto.browser.component.cache.web.url.ExtensionUtils
import com.prilazo.alto.browser.domain.common.manager.connection.ConnectionManager

import java.io.IOException
import java.util.HashMap

import okhttp3.CacheControl
import okhttp3.Request

class OkHttpInterceptor(
    private val networkProvider: NetworkProvider,
    private val connectivityManager: ConnectionManager,
) : CacheInterceptor {

    private val logger: Logger by lazy {
        val config = AndroidLoggerConfiguration(this@OkHttpInterceptor)
        LoggerFactory.getLogger(config)
    }

    override fun getResponse(interceptorRequest: InterceptorRequest): WebResourceResponse? {
        try {
            val builder = Request.Builder()
                .url(interceptorRequest.url)

            val extension = ExtensionUtils.getFileExtensionFromUrl(interceptorRequest.url)
            if (networkProvider.cacheConfiguration.extension.isHtml(extension)) {
                // The ordinal is written into the caller's map, so it is sent with the other
                // headers copied just below; a type at ordinal 2 sends "2".
                interceptorRequest.headers[WebCacheInterceptor.KEY_CACHE] = networkProvider.cacheConfiguration.type.ordinal.toString()
            }
            addHeader(builder, interceptorRequest.headers)
            if (!connectivityManager.isConnected()) {
                // While offline, OkHttp answers only from its cache. When nothing is cached it
                // returns a 504, which is turned into null below.
                builder.cacheControl(CacheControl.FORCE_CACHE)
            }
            val request = builder.build()
            /* blocking call */
            val response = networkProvider.okHttpClient.newCall(request).execute()
            val cacheResponse = response.cacheResponse()
            if (cacheResponse != null) {
                logger.log(Level.Debug, "from cache: ${interceptorRequest.url}")
            } else {
                logger.log(Level.Debug, "from server: ${interceptorRequest.url}")
            }
            val contentType = ExtensionUtils.getMimeTypeFromUrl(interceptorRequest.url)
            val webResourceResponse = WebResourceResponse(contentType, "", response.body()?.byteStream())
            // Only the offline 504 is dropped; a 504 received while online is passed on to the
            // WebView.
            if (response.code() == 504 && !connectivityManager.isConnected()) {
                return null
            }
            var msg: String? = response.message()
            // setStatusCodeAndReasonPhrase rejects an empty reason phrase, so a missing message
            // becomes OK.
            if (TextUtils.isEmpty(msg)) {
                msg = "OK"
            }
            try {
                // This call also rejects status codes outside the ranges Android accepts, such as
                // 3xx redirects. The exception becomes null, so the WebView handles the URL.
                webResourceResponse.setStatusCodeAndReasonPhrase(response.code(), msg)
            } catch (e: Exception) {
                return null
            }
            webResourceResponse.responseHeaders = multimapToSingle(response.headers().toMultimap())
            return webResourceResponse
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun addHeader(builder: Request.Builder, headers: Map<String, String>?) {
        // A null map adds nothing.
        if (headers == null) {
            return
        }
        for ((key, value) in headers) {
            builder.addHeader(key, value)
        }
    }


    /**
     * 将okhttp标准的头数据转换为标准WebResourceResponse头
     *
     * `Map<String, List<String>>` 转换为 `Map<String, String>`
     *
     * @param maps Map<String, List<String>>
     * @return Map<String, String>
     */
    private fun multimapToSingle(maps: Map<String, List<String?>?>): Map<String, String> {
        // One builder is reused and cleared at the start of each key.
        val builder = StringBuilder()
        val map: MutableMap<String, String> = HashMap()
        for ((key, value) in maps) {
            builder.delete(0, builder.length)
            // Values are joined with semicolons: [a=1, b=2] gives "a=1;b=2", and a null or empty
            // list gives an empty string.
            if (value != null && value.isNotEmpty()) {
                for (nextHead in value) {
                    builder.append(nextHead)
                    builder.append(";")
                }
            }
            if (builder.isNotEmpty()) {
                // Removes the trailing separator left by the loop.
                builder.deleteCharAt(builder.length - 1)
            }
            map[key] = builder.toString()
        }
        return map
    }

}
