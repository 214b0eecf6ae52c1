package com.prilazo.alto.browser.component.initialization.logger

import android.content.Context
import com.prilazo.alto.browser.arch.component.logger.impl.xlog.XLoggerInitializer

/**
 * The [LoggerDependency] class is responsible for initializing the logging framework.
 *
 * This class utilizes the XLoggerInitializer to set up the necessary logging infrastructure
 * within the application.
 *
 * @param context The application context passed in by the startup initializer.
 */
class LoggerDependency(context: Context) {

    init {
        XLoggerInitializer().init()
    }
}
