/*
 * Creates XLogger instances. One overload takes a ready configuration, which defaults to the
 * Android one. The other takes an object from which the log tag is built.
 */
package com.prilazo.alto.browser.arch.component.logger

import com.prilazo.alto.browser.arch.component.logger.configuration.AndroidLoggerConfiguration
import com.prilazo.alto.browser.arch.component.logger.impl.xlog.XLogger
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.arch.logger.configuration.LoggerConfiguration

object LoggerFactory {

    fun getLogger(
        configuration: LoggerConfiguration = AndroidLoggerConfiguration()
    ): Logger = XLogger(configuration)

    /**
     * With no object given, the tag is built from this factory.
     */
    fun getLogger(
        isDebug: Boolean = false,
        className: Any = LoggerFactory
    ): Logger = XLogger(
        AndroidLoggerConfiguration(className)
    )
}
