package com.prilazo.alto.browser.component.initialization.logger

import android.content.Context
import androidx.startup.Initializer

/**
 * Initializes the logging framework for the application.
 *
 * This class is responsible for setting up the necessary components for logging within the application.
 * It ensures that logging is available from the very beginning of the application's lifecycle, allowing
 * for debugging and monitoring of various processes.
 *
 * @see Initializer
 */
class LoggerInitializer : Initializer<LoggerDependency> {

    override fun create(context: Context) = LoggerDependency(context)

    override fun dependencies() = mutableListOf<Class<out Initializer<*>>>()
}
