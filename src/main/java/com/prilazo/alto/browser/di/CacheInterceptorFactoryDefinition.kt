/*
 * Builds the cache interceptor factory from four singletons taken from the current scope.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkProvider
import com.prilazo.alto.browser.component.cache.web.interceptor.CacheInterceptorFactory
import com.prilazo.alto.browser.component.cache.web.interceptor.ImplCacheInterceptorFactory
import com.prilazo.alto.browser.domain.common.manager.connection.ConnectionManager
import com.prilazo.alto.proxy.HttpProxyCacheServer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheInterceptorFactoryDefinition : (Scope, ParametersHolder) -> CacheInterceptorFactory {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ): CacheInterceptorFactory {
        // Each lookup uses no qualifier and no parameters. CacheConfiguration, NetworkProvider and
        // HttpProxyCacheServer come from WebModuleDeclaration, and ConnectionManager from
        // autoCreate. If a type is missing at resolution time, the call fails.
        return ImplCacheInterceptorFactory(
            scope.get(CacheConfiguration::class, null, null),
            scope.get(NetworkProvider::class, null, null),
            scope.get(ConnectionManager::class, null, null),
            scope.get(HttpProxyCacheServer::class, null, null)
        )
    }
}
