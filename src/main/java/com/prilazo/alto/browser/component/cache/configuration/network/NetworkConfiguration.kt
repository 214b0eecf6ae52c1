/*
 * Describes the TLS, hostname, timeout and redirect settings that ImplNetworkProvider applies when
 * it builds its OkHttp client.
 */
package com.prilazo.alto.browser.component.cache.configuration.network

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

interface NetworkConfiguration {
    val sslSocketFactory: SSLSocketFactory?
    val trustAllHostname: Boolean
    val trustManager: X509TrustManager?
    val timeoutConnection: Long
    val timeoutRead: Long
    val followRedirects: Boolean
}
