/*
 * Builds one OkHttp client lazily from a cache configuration and network settings. The first read
 * of okHttpClient runs build, which creates a disk cache from the configured file and size. It
 * then sets connect and read timeouts in seconds, the redirect flag and a WebCacheInterceptor as a
 * network interceptor, then applies the hostname and TLS options.
 */
package com.prilazo.alto.browser.component.cache.configuration.network.impl

import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkProvider
import com.prilazo.alto.browser.component.cache.configuration.network.interceptor.WebCacheInterceptor
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import okhttp3.Cache
import okhttp3.OkHttpClient

internal class ImplNetworkProvider(
    override val cacheConfiguration: CacheConfiguration,
    private val networkConfiguration: NetworkConfiguration
) : NetworkProvider {
    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first reads share a single client
     * and a single Cache on the directory.
     */
    override val okHttpClient: OkHttpClient by lazy {
        build()
    }

    private fun build(): OkHttpClient {
        val cacheDir = Cache(
            cacheConfiguration.file,
            cacheConfiguration.size
        )

        return OkHttpClient.Builder()
            .cache(cacheDir)
            .connectTimeout(networkConfiguration.timeoutConnection, TimeUnit.SECONDS)
            .readTimeout(networkConfiguration.timeoutRead, TimeUnit.SECONDS)
            .followRedirects(networkConfiguration.followRedirects)
            .addNetworkInterceptor(WebCacheInterceptor()).apply {
                if (networkConfiguration.trustAllHostname) {
                    hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                }
                // Custom TLS is applied only when both the factory and the trust manager are set;
                // if either is null, OkHttp keeps its default TLS setup.
                networkConfiguration.sslSocketFactory?.let { sslFactory ->
                    networkConfiguration.trustManager?.let { trustManager ->
                        sslSocketFactory(sslFactory, trustManager)
                    }
                }
            }
            .build()
    }
}
