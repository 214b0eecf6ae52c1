/*
 * Registers the web caching stack. CacheConfiguration and NetworkConfiguration feed
 * NetworkProvider, which, together with the proxy server and ConnectionManager, feeds
 * CacheInterceptorFactory. All of these are singles, and singles other than the proxy are built on
 * first request. The WebView client is a factory.
 */
package com.prilazo.alto.browser.di

import androidx.webkit.WebViewClientCompat
import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkProvider
import com.prilazo.alto.browser.component.cache.web.WebViewRequestInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.CacheInterceptorFactory
import com.prilazo.alto.proxy.HttpProxyCacheServer
import org.koin.core.module.Module

internal object WebModuleDeclaration : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Declaration order does not matter for lazy singles, because each dependency is resolved
        // only when requested.
        module.single<CacheConfiguration>(definition = CacheConfigurationDefinition)
        module.single<NetworkConfiguration>(definition = NetworkConfigurationDefinition)
        module.single<NetworkProvider>(definition = NetworkProviderDefinition)

        // The proxy cache server is created eagerly when the module loads
        module.single<HttpProxyCacheServer>(createdAtStart = true, definition = ProxyCacheServerDefinition)

        module.single<CacheInterceptorFactory>(definition = CacheInterceptorFactoryDefinition)
        module.single<WebViewRequestInterceptor>(definition = WebViewRequestInterceptorDefinition)
        // A factory, so each caller gets a new client bound to its own listener and context.
        module.factory<WebViewClientCompat>(definition = WebViewClientDefinition)
    }
}
