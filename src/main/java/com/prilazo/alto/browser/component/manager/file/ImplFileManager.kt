/*
 * Builds file names from timestamps or URLs, picks storage folders, shares files and deletes them.
 * getExternalDir picks a folder for each FileEnvironmentDir. If the app's external files folder is
 * unavailable, it falls back to a subfolder of getOutputDirectory. createFile and deleteFiles both
 * work on the folders it returns. getUriForFile turns files into content URIs under the authority
 * field.
 */
package com.prilazo.alto.browser.component.manager.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.prilazo.alto.browser.R
import com.prilazo.alto.browser.domain.component.manager.file.FileEnvironmentDir
import com.prilazo.alto.browser.domain.component.manager.file.FileManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImplFileManager(private val context: Context) : FileManager {

    companion object {
        private const val DATE_FORMAT = "yyyyMMdd_HHmmss"

        private const val URL_DIVIDER = '/'
    }

    /**
     * Authority is the package name plus ".provider", so it is different for each application id.
     */
    override val authority: String = context.packageName + ".provider"

    /**
     * A new formatter runs on each read, so every call gets the current time, to the second.
     */
    private val timeStamp: String get() {
        return SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())
    }

    override fun getFileNameFromURL(url: String): String {
        // If the URL has no '/', lastIndexOf gives -1, so the index becomes 0 and the whole URL is
        // used.
        val fullName = url.substring(url.lastIndexOf(URL_DIVIDER) + 1)
        // Inserts the timestamp after the upper-cased first letter, so "photo.jpg" becomes "P" +
        // timestamp + "hoto.jpg"; an empty name gives just the timestamp.
        return fullName.take(1).uppercase(Locale.getDefault()) + timeStamp + fullName.drop(1)
    }

    override fun getFileName(extension: String): String {
        return timeStamp + extension
    }

    override fun createFile(baseFolder: File, fileName: String): File {
        return File(baseFolder, fileName)
    }

    override fun getExternalDir(environment: FileEnvironmentDir): File {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback folder
        // is created before it is returned.
        return context.getExternalFilesDir(environment.dir) ?: File(getOutputDirectory(), environment.dir).apply { mkdirs() }
    }

    override fun getUriForFile(file: File): Uri? {
        return try {
            // Any failure, such as a file outside the provider's configured paths, yields null
            // instead of an exception.
            FileProvider.getUriForFile(context, authority, file)
        } catch (e: Exception) { null }
    }

    override fun deleteFiles(): Boolean {
        // Stops at the first folder that fails to delete, so true means every folder was removed.
        var isAllFilesRemoved = false
        for (dir in FileEnvironmentDir.values()) {
            isAllFilesRemoved = getExternalDir(dir).deleteRecursively()
            if (!isAllFilesRemoved)
                break
        }

        return isAllFilesRemoved
    }

    private fun getOutputDirectory(): File {
        val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
            File(it, context.resources.getString(R.string.app_name)).apply {
                mkdirs()
            }

        }

        // Falls back to internal storage when there is no media folder or it could not be created.
        return if ((mediaDir != null) && mediaDir.exists()) mediaDir else context.filesDir
    }
}
