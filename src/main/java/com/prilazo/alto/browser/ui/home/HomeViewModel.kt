/*
 * Receives download starts and IPTV player requests. A download becomes a DownloadFileManager job
 * with a fresh random UUID and only the url; user agent, content disposition, mime type and length
 * are ignored. Player data is copied into a HomeModel with x and y converted to Float, then
 * published through homeModel for observers.
 */
package com.prilazo.alto.browser.ui.home

import android.webkit.DownloadListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prilazo.alto.browser.arch.controller.BaseViewModel
import com.prilazo.alto.browser.domain.component.manager.download.DownloadFileManager
import com.prilazo.alto.browser.domain.entities.download.Download
import com.prilazo.alto.browser.ui.home.controls.JSListener
import com.prilazo.alto.browser.ui.home.controls.model.IptvData
import com.prilazo.alto.browser.ui.home.model.HomeModel
import java.util.UUID
import org.koin.core.component.inject

class HomeViewModel : BaseViewModel(), DownloadListener, JSListener {

    private val downloadManager: DownloadFileManager by inject()

    /**
     * Lazy backing store; it holds no value until setIptvPlayer first runs.
     */
    private val _homeModel: MutableLiveData<HomeModel> by lazy { MutableLiveData<HomeModel>() }
    val homeModel: LiveData<HomeModel>
        get() = _homeModel

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {

        this.launch {
            downloadManager.downloadFile(
                Download(
                    UUID.randomUUID().toString(),
                    url
                )
            )
        }
    }

    override fun setIptvPlayer(iptvData: IptvData) {
        this.launch {
            // Each call replaces the previous model, so observers see only the latest placement;
            // for example x 10.5 becomes 10.5f.
            _homeModel.value = HomeModel(
                iptvData.x.toFloat(),
                iptvData.y.toFloat(),
                iptvData.width,
                iptvData.height,
                iptvData.source
            )
        }
    }
}
