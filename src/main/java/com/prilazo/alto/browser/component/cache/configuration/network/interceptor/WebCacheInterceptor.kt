package com.prilazo.alto.browser.component.cache.configuration.network.interceptor

import com.prilazo.alto.browser.component.cache.configuration.cache.data.CacheType
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Takes the cache marker off the request before it leaves, and makes the response storable in
 * OkHttp's disk cache (so FORCE_CACHE can serve it offline) while it stays stale, so that online
 * requests still reach the server. A marker of [CacheType.Normal] leaves the server's rules.
 */
class WebCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cacheType = request.header(KEY_CACHE)
        val response = chain.proceed(request.newBuilder().removeHeader(KEY_CACHE).build())
        if (cacheType == CacheType.Normal.ordinal.toString()) {
            return response
        }
        return response.newBuilder()
            .removeHeader(HEADER_PRAGMA)
            .header(HEADER_CACHE_CONTROL, CACHE_CONTROL_STORE)
            .build()
    }

    companion object {
        const val KEY_CACHE = "WebCacheInterceptor-Key-Cache"
        private const val HEADER_PRAGMA = "Pragma"
        private const val HEADER_CACHE_CONTROL = "Cache-Control"
        private const val CACHE_CONTROL_STORE = "max-age=0"
    }
}
