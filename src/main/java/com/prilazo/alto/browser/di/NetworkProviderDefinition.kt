/*
 * Builds the network provider from the cache configuration and the network configuration.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.NetworkProvider
import com.prilazo.alto.browser.component.cache.configuration.network.impl.ImplNetworkProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkProviderDefinition : (Scope, ParametersHolder) -> NetworkProvider {
    override fun invoke(scope: Scope, holder: ParametersHolder): NetworkProvider {
        // Both come from WebModuleDeclaration singles and are fetched with no qualifier; a missing
        // definition fails here.
        return ImplNetworkProvider(
            scope.get(CacheConfiguration::class, null, null),
            scope.get(NetworkConfiguration::class, null, null)
        )
    }
}
