/*
 * Pairs a download identifier with the file it produced.
 */
package com.prilazo.alto.browser.domain.entities.download

import java.io.File

data class DownloadResult(
    val id: String,
    val file: File
)
