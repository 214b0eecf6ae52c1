package com.prilazo.alto.browser.arch.component.logger.impl.xlog

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2

class XLoggerInitializer {

    companion object {
        /**
         * 1024 * 1024 bytes.
         */
        private const val size: Long = 1048576 // 1MB
    }

    /**
     * Both the file printer and the console printer receive every log that passes the level
     * filter.
     */
    fun init() {

        val directory = LauncherFileManager.getLogFolder()

        // LogLevel.ALL lets every level through, so filtering happens only through
        // LoggerConfiguration.isEnabled in XLogger.
        val config = LogConfiguration.Builder()
            .logLevel(LogLevel.ALL)                                  // Specify log level, logs under this level won't be printed
            .tag("AltoSignage")                                      // Specify TAG
            .enableThreadInfo()                                      // Enable thread info
            .enableBorder()                                          // Enable border
            .build()

        // Create a printer for console
        val androidPrinter = AndroidPrinter(true)

        // Create a printer for printing log into file
        val filePrinter = FilePrinter.Builder(directory.absolutePath)
            .fileNameGenerator(DateFileNameGenerator())          // Specify file name generator
            .backupStrategy(
                FileSizeBackupStrategy2(
                    size,
                    0
                )
            )   // Specify backup strategy
            .flattener(ClassicFlattener())                       // Specify log flattener
            .build()

        // From here on, each XLog call goes to the file in the log folder and to logcat.
        XLog.init(config, filePrinter, androidPrinter)
    }
}
