/*
 * Supplies the network configuration with redirect following turned on.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.component.cache.configuration.network.NetworkConfiguration
import com.prilazo.alto.browser.component.cache.configuration.network.impl.DefaultNetworkConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkConfigurationDefinition : (Scope, ParametersHolder) -> NetworkConfiguration {
    override fun invoke(scope: Scope, holder: ParametersHolder): NetworkConfiguration {
        // A new configuration is built on each call; WebModuleDeclaration registers it as a
        // single, so this runs once.
        return DefaultNetworkConfiguration(followRedirects = true)
    }
}
