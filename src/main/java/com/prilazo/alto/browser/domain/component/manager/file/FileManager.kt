/*
 * Contract for naming files, finding external directories, mapping files to URIs under an
 * authority, and deleting files.
 */
package com.prilazo.alto.browser.domain.component.manager.file

import android.net.Uri
import com.prilazo.alto.browser.domain.common.manager.Manager
import java.io.File

interface FileManager : Manager {

    fun getFileName(extension: String): String

    fun getFileNameFromURL(url: String): String

    fun getExternalDir(environment: FileEnvironmentDir): File

    val authority: String

    fun getUriForFile(file: File): Uri?

    fun deleteFiles(): Boolean

    /**
     * Only joins fileName onto baseFolder as a path; nothing is created on disk.
     */
    fun createFile(baseFolder: File, fileName: String): File = File(baseFolder, fileName)
}
