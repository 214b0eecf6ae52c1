/*
 * Supplies default network settings: no custom socket factory or trust manager, hostname flag off,
 * redirects followed, and 20-second connect and read timeouts.
 */
package com.prilazo.alto.browser.component.cache.configuration.network.impl

import com.prilazo.alto.browser.component.cache.configuration.network.NetworkConfiguration
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

data class DefaultNetworkConfiguration(
    override val sslSocketFactory: SSLSocketFactory? = null,
    override val trustManager: X509TrustManager? = null,
    override val trustAllHostname: Boolean = false,
    override val timeoutConnection: Long = TIMEOUT_CONNECTION,
    override val timeoutRead: Long = TIMEOUT_READ,
    override val followRedirects: Boolean = true
) : NetworkConfiguration {
    companion object {
        /**
         * ImplNetworkProvider passes both timeouts with TimeUnit.SECONDS, so 20 means twenty
         * seconds.
         */
        const val TIMEOUT_CONNECTION: Long = 20
        const val TIMEOUT_READ: Long = 20
    }
}
