/*
 * Builds the HTTP proxy cache server on the Android application object.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.proxy.HttpProxyCacheServer
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProxyCacheServerDefinition : (Scope, ParametersHolder) -> HttpProxyCacheServer {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ): HttpProxyCacheServer {
        // Uses the application, not a shorter-lived context, because this single lives as long as
        // the container.
        return HttpProxyCacheServer(
            scope.androidApplication()
        )
    }
}
