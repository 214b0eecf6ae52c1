/*
 * Builds a WebView client that pairs the shared request interceptor with a page listener and
 * context that each caller supplies.
 */
package com.prilazo.alto.browser.di

import androidx.webkit.WebViewClientCompat
import com.prilazo.alto.browser.component.cache.web.WebViewRequestInterceptor
import com.prilazo.alto.browser.ui.home.web.WebViewClient
import com.prilazo.alto.browser.ui.home.web.WebViewListener
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Parameters: the page listener first, then the context.
internal object WebViewClientDefinition : (Scope, ParametersHolder) -> WebViewClientCompat {
    override fun invoke(scope: Scope, holder: ParametersHolder): WebViewClientCompat {
        // Parameters are read by position and type, so swapping listener and context fails to
        // resolve.
        val listener: WebViewListener = holder.elementAt(0, WebViewListener::class)
        val context: Context = holder.elementAt(1, Context::class)
        // The interceptor is the module's single, so every client built here shares it.
        return WebViewClient(
            scope.get(WebViewRequestInterceptor::class, null, null),
            listener,
            context
        )
    }
}
