/*
 * Builds a DefaultErrorHandler for each request from the Context passed as a parameter.
 */
package com.prilazo.alto.browser.di

import android.content.Context
import com.prilazo.alto.browser.arch.component.error.DefaultErrorHandler
import com.prilazo.alto.browser.arch.component.error.ErrorHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Error handler factory definition; the first parameter is the context
internal object ErrorHandlerDefinition : (Scope, ParametersHolder) -> ErrorHandler {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ErrorHandler {
        // BaseFragment passes its host activity here; the declared type also accepts null.
        val (context: Context?) = parameters
        return DefaultErrorHandler(context)
    }
}
