/*
 * Chooses which caching strategy, if any, handles a URL, using the configured cache type,
 * extension rules and an optional dynamic cache file. Checks run in a fixed order. A Normal cache
 * type, or a URL that fails the basic filter, gets no interceptor. Media goes to the proxy server,
 * URLs found in the dynamic cache file get the file-backed interceptor, and everything else falls
 * to OkHttp. A new interceptor object is built on each call.
 */
package com.prilazo.alto.browser.component.cache.web.interceptor

import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.configuration.cache.data.CacheType
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkProvider
import com.prilazo.alto.browser.component.cache.web.interceptor.impl.DynamicInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.impl.OkHttpInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.impl.ProxyInterceptor
import com.prilazo.alto.browser.component.cache.web.url.DynamicCacheLoader
import com.prilazo.alto.browser.component.cache.web.url.ExtensionUtils
import com.prilazo.alto.browser.domain.common.manager.connection.ConnectionManager
import com.prilazo.alto.proxy.HttpProxyCacheServer

class ImplCacheInterceptorFactory(
    private val cacheConfiguration: CacheConfiguration,
    private val networkProvider: NetworkProvider,
    private val connectivityManager: ConnectionManager,
    private val proxyCacheServer: HttpProxyCacheServer,
) : CacheInterceptorFactory {

    override fun getCacheInterceptor(url: String): CacheInterceptor? {
        // Media is checked before the dynamic file, so a media URL listed there still goes to the
        // proxy.
        return if (cacheConfiguration.type == CacheType.Normal || !checkUrl(url)) {
            null
        } else if (isMedia(url)) {
            ProxyInterceptor(proxyCacheServer)
        } else if (isEnableDynamicCache(url)) {
            DynamicInterceptor(cacheConfiguration)
        } else {
            // default
            OkHttpInterceptor(networkProvider, connectivityManager)
        }
    }

    private fun isMedia(url: String): Boolean {
        val extension = ExtensionUtils.getFileExtensionFromUrl(url)
        return cacheConfiguration.extension.isMedia(extension)
    }

    /* start with http, with a media or cacheable extension */
    private fun checkUrl(url: String): Boolean {
        // Only the prefix is checked, so both http and https pass. The URL must also have a
        // non-blank extension that the configuration marks as media or cacheable.
        return when {
            url.isBlank() -> false
            !url.startsWith("http") -> false
            else -> {
                val extension = ExtensionUtils.getFileExtensionFromUrl(url)
                if (extension.isBlank()) {
                    return false
                }
                with(cacheConfiguration.extension) {
                    isMedia(extension) || cacheable(extension)
                }
            }
        }
    }

    private fun isEnableDynamicCache(url: String): Boolean {
        // False when no dynamic cache file is configured; otherwise true whenever the loader finds
        // a resource for the URL.
        return cacheConfiguration.dynamicCacheFile?.let {
            DynamicCacheLoader
                .getInstance()
                .getResByUrl(it, url)
                ?.let { true }
        } ?: false
    }

}
