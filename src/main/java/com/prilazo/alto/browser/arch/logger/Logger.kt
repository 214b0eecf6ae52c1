package com.prilazo.alto.browser.arch.logger

import com.prilazo.alto.browser.arch.logger.configuration.LoggerConfiguration

/**
 * Basic logging abstraction.
 */
interface Logger {

    val configuration: LoggerConfiguration

    /**
     * Logs a message where `level` is one of [Level].
     *
     * @param throwable Null if no exception.
     * @param message Message to log.
     * @param level Logging level.
     */
    fun log(
        level: Level = Level.Debug,
        message: String? = null,
        throwable: Throwable? = null,
        configuration: LoggerConfiguration = this.configuration
    )
}
