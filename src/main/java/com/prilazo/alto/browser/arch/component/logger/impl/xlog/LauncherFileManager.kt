/*
 * Supplies the fixed external-storage directory that the file log printer writes into.
 */
package com.prilazo.alto.browser.arch.component.logger.impl.xlog

import java.io.File

object LauncherFileManager {

    fun getLogFolder(): File {
        // Get the document file directory
        return File(
            "/storage/emulated/0/Android/data/com.prilazo.alto.launcher/files/Documents/log/logs"
        )
    }
}
