/*
 * Adapts the app's Logger interface to the XLog library. log checks the configuration passed with
 * each call and replaces a null message with a placeholder. It then picks a private helper by
 * level, and that helper calls the matching XLog method. XLog must already be set up with its
 * printers and tag, as XLoggerInitializer.init does.
 */
package com.prilazo.alto.browser.arch.component.logger.impl.xlog

import com.prilazo.alto.browser.arch.component.logger.configuration.AndroidLoggerConfiguration
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.arch.logger.configuration.LoggerConfiguration
import com.elvishew.xlog.XLog

class XLogger(
    override val configuration: LoggerConfiguration = AndroidLoggerConfiguration(),
) : Logger {

    companion object {
        private const val EMPTY_MESSAGE = "Empty"
    }

    override fun log(
        level: Level,
        message: String?,
        throwable: Throwable?,
        configuration: LoggerConfiguration
    ) {
        // The configuration argument is checked here, not the instance property, so each caller
        // decides whether its messages are emitted.
        if (configuration.isEnabled) {
            val logMessage = message ?: EMPTY_MESSAGE
            when (level) {
                Level.Debug -> d(logMessage, throwable)
                Level.Info -> i(logMessage, throwable)
                Level.Warning -> w(logMessage, throwable)
                Level.Error -> e(logMessage, throwable)
            }
        }
    }

    private fun d(message: String, exception: Throwable?) {
        return XLog.d(message, exception)
    }

    private fun i(message: String, exception: Throwable?) {
        return XLog.i(message, exception)
    }

    private fun w(message: String, exception: Throwable?) {
        return XLog.w(message, exception)
    }

    private fun e(message: String, exception: Throwable?) {
        return XLog.e(message, exception)
    }

}
