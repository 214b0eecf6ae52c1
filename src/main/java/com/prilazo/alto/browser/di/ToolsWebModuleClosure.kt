package com.prilazo.alto.browser.di

import androidx.webkit.WebViewClientCompat
import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkProvider
import com.prilazo.alto.browser.component.cache.web.WebViewRequestInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.CacheInterceptorFactory
import com.prilazo.alto.proxy.HttpProxyCacheServer
import org.koin.core.module.Module

internal object ToolsWebModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<CacheConfiguration>(definition = ToolsWebModuleClosure1x1)
        module.single<NetworkConfiguration>(definition = ToolsWebModuleClosure1x2)
        module.single<NetworkProvider>(definition = ToolsWebModuleClosure1x3)

        // The proxy cache server is created eagerly when the module loads
        module.single<HttpProxyCacheServer>(createdAtStart = true, definition = ToolsWebModuleClosure1x4)

        module.single<CacheInterceptorFactory>(definition = ToolsWebModuleClosure1x5)
        module.single<WebViewRequestInterceptor>(definition = ToolsWebModuleClosure1x6)
        module.factory<WebViewClientCompat>(definition = ToolsWebModuleClosure1x7)
    }
}
