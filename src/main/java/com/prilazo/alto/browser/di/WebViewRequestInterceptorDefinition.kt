/*
 * Koin definition that builds the WebView request interceptor, giving it the
 * CacheInterceptorFactory resolved from the same scope.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.component.cache.web.WebViewRequestInterceptor
import com.prilazo.alto.browser.component.cache.web.impl.ImplWebViewRequestInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.CacheInterceptorFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Written as a function value so Koin can call it with the scope and the passed parameters, which
 * it ignores.
 */
internal object WebViewRequestInterceptorDefinition : (Scope, ParametersHolder) -> WebViewRequestInterceptor {
    override fun invoke(scope: Scope, holder: ParametersHolder): WebViewRequestInterceptor {
        // Each call constructs a new ImplWebViewRequestInterceptor.
        return ImplWebViewRequestInterceptor(
            scope.get(CacheInterceptorFactory::class, null, null)
        )
    }
}
