package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.BuildConfig
import com.prilazo.alto.browser.arch.component.logger.LoggerFactory
import com.prilazo.alto.browser.arch.logger.Logger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Logger factory definition; the first parameter is the class the logger is created for
internal object LoggerDefinition : (Scope, ParametersHolder) -> Logger {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Logger {
        val (className: Any) = parameters
        return LoggerFactory.getLogger(
            isDebug = BuildConfig.DEBUG,
            className = className
        )
    }
}
