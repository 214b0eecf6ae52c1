/*
 * Exposes an OkHttp client together with the cache configuration that ImplNetworkProvider uses for
 * that client's disk cache.
 */
package com.prilazo.alto.browser.component.cache.configuration.network

import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import okhttp3.OkHttpClient

interface NetworkProvider {
    val okHttpClient: OkHttpClient
    val cacheConfiguration: CacheConfiguration
}
