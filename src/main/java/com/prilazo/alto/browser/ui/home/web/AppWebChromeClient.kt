/*
 * Bridges the web view's file picker to a listener and back: onShowFileChooser stores the pending
 * callback and asks the listener to show a chooser, and receiveValue later delivers the chosen
 * URIs and clears it. Console messages are logged at error level, and permission requests are
 * denied.
 */
package com.prilazo.alto.browser.ui.home.web

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.prilazo.alto.browser.arch.component.logger.LoggerFactory
import com.prilazo.alto.browser.arch.component.logger.configuration.AndroidLoggerConfiguration
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger

class AppWebChromeClient(private val listener: WebChromeListener) : WebChromeClient() {

    private val logger: Logger by lazy { LoggerFactory.getLogger(AndroidLoggerConfiguration(this)) }
    private var valueCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A chooser that is still pending is answered with null before it is replaced, so an
        // earlier request is not left without a reply.
        valueCallback?.let {
            it.onReceiveValue(null)
            valueCallback = null
        }
        valueCallback = filePathCallback
        if (fileChooserParams != null) {
            listener.onShowFileChooser(fileChooserParams)
            return true
        }
        return false
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        logger.log(Level.Error, consoleMessage?.message())
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.deny()
    }

    /**
     * Clearing the callback after delivery makes a second call do nothing.
     */
    fun receiveValue(uri: Array<Uri>?) {
        valueCallback?.onReceiveValue(uri)
        valueCallback = null
    }
}
