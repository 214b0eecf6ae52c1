/*
 * Downloads URLs with OkHttp into files in the external Downloads directory that FileManager
 * provides. The work runs on Dispatchers.IO. The file name comes from FileManager's reading of the
 * URL. Each result pairs the download id with the written file.
 */
package com.prilazo.alto.browser.component.manager.download

import android.app.Application
import com.prilazo.alto.browser.domain.component.manager.download.DownloadFileManager
import com.prilazo.alto.browser.domain.component.manager.file.FileEnvironmentDir
import com.prilazo.alto.browser.domain.component.manager.file.FileManager
import com.prilazo.alto.browser.domain.entities.download.Download
import com.prilazo.alto.browser.domain.entities.download.DownloadResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class ImplDownloadFileManager(
    application: Application,
    private val fileManager: FileManager
) : DownloadFileManager {

    private val client: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Blocking execute is acceptable here because withContext moves the call onto the IO
     * dispatcher.
     */
    override suspend fun downloadFile(model: Download): DownloadResult = withContext(Dispatchers.IO) {
        val folder = fileManager.getExternalDir(FileEnvironmentDir.DOWNLOADS)
        val file = fileManager.createFile(folder, fileManager.getFileNameFromURL(model.url))
        client.newCall(Request.Builder().url(model.url).build()).execute().use { response ->
            val body = response.body()
            // A non-2xx status or a missing body throws IOException with the code and URL, which
            // propagates to the caller.
            if (!response.isSuccessful || body == null) {
                throw IOException("Download failed with ${response.code()}: ${model.url}")
            }
            // Both the file stream and the response are closed by use, even when copying throws.
            file.outputStream().use { body.byteStream().copyTo(it) }
        }
        DownloadResult(model.id, file)
    }

    /**
     * Runs one download after another; the first exception stops the rest, and files already
     * written stay.
     */
    override suspend fun downloadFile(model: Array<Download>): List<DownloadResult> =
        model.map { downloadFile(it) }
}
