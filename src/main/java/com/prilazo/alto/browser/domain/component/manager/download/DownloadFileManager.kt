/*
 * Contract for suspending downloads that turn Download models into DownloadResult values.
 */
package com.prilazo.alto.browser.domain.component.manager.download

import com.prilazo.alto.browser.domain.common.manager.Manager
import com.prilazo.alto.browser.domain.entities.download.Download
import com.prilazo.alto.browser.domain.entities.download.DownloadResult

interface DownloadFileManager : Manager {

    suspend fun downloadFile(model: Download): DownloadResult

    /**
     * Batch overload takes an array and returns a list.
     */
    suspend fun downloadFile(model: Array<Download>): List<DownloadResult>
}
