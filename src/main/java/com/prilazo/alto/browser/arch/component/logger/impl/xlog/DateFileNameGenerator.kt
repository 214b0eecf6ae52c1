/*
 * Builds log file names from the local-time hour of each record's timestamp, so all records from
 * one hour share a file. The SimpleDateFormat is kept per thread because one instance must not be
 * used by several threads at once.
 */
package com.prilazo.alto.browser.arch.component.logger.impl.xlog

import com.elvishew.xlog.printer.file.naming.FileNameGenerator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateFileNameGenerator : FileNameGenerator {
    private val tag = "Signage_"
    private val localDateFormat: ThreadLocal<SimpleDateFormat> =
        object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat("yyyy-MM-dd-HH", Locale.US)
            }
        }

    /**
     * Returning true lets the file printer move to a new file when the generated name changes.
     */
    override fun isFileNameChangeable(): Boolean {
        return true
    }

    override fun generateFileName(
        logLevel: Int,
        timestamp: Long
    ): String {
        val sdf = localDateFormat.get()
        // The default zone is applied on every call, so a change of the device's time zone affects
        // the next name.
        sdf!!.timeZone = TimeZone.getDefault()
        return tag + sdf.format(Date(timestamp))
    }
}
