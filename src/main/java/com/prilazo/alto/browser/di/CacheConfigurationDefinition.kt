/*
 * Provides the cache configuration with two directories under the app's cache directory: one for
 * web content and one for dynamic web content.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.web.configuration.CacheConfigurationData
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheConfigurationDefinition : (Scope, ParametersHolder) -> CacheConfiguration {
    override fun invoke(scope: Scope, holder: ParametersHolder): CacheConfiguration {
        // Only File paths are built here; this code does not create the directories.
        return CacheConfigurationData(
            File(scope.androidContext().cacheDir, "cache_web"),
            File(scope.androidContext().cacheDir, "cache_dynamic_web")
        )
    }
}
