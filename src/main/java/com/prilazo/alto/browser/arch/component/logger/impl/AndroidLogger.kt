/*
 * Writes log entries to Android Logcat, choosing the Log method by level and using the
 * configuration's className as the tag. Whether anything is written, and under which tag, depends
 * on the configuration passed to each log call, not on the stored property.
 */
package com.prilazo.alto.browser.arch.component.logger.impl

import android.util.Log
import com.prilazo.alto.browser.arch.component.logger.configuration.AndroidLoggerConfiguration
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.arch.logger.configuration.LoggerConfiguration

class AndroidLogger(
    override val configuration: LoggerConfiguration = AndroidLoggerConfiguration()
) : Logger {

    companion object {
        /**
         * Logged in place of a null message so that every entry has text.
         */
        private const val EMPTY_MESSAGE = "Empty"
    }

    override fun log(
        level: Level,
        message: String?,
        throwable: Throwable?,
        configuration: LoggerConfiguration
    ) {
        // A disabled configuration drops the whole entry, including its throwable.
        if (configuration.isEnabled) {
            val message = message ?: EMPTY_MESSAGE

            when (level) {
                Level.Debug -> d(message, throwable, configuration)
                Level.Info -> i(message, throwable, configuration)
                Level.Warning -> w(message, throwable, configuration)
                Level.Error -> e(message, throwable, configuration)
            }
        }
    }

    /**
     * Each helper passes the throwable to Log, which appends its stack trace when one is present.
     */
    private fun d(
        message: String,
        exception: Throwable?,
        configuration: LoggerConfiguration
    ) = Log.d(
        configuration.className,
        message,
        exception
    )

    private fun i(
        message: String,
        exception: Throwable?,
        configuration: LoggerConfiguration
    ) = Log.i(
        configuration.className,
        message,
        exception
    )

    private fun w(
        message: String,
        exception: Throwable?,
        configuration: LoggerConfiguration
    ) = Log.w(
        configuration.className,
        message,
        exception
    )

    private fun e(
        message: String,
        exception: Throwable?,
        configuration: LoggerConfiguration
    ) = Log.e(
        configuration.className,
        message,
        exception
    )
}
