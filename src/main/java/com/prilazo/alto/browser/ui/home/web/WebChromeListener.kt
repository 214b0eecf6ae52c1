/*
 * Lets the host receive file chooser requests from the chrome client.
 */
package com.prilazo.alto.browser.ui.home.web

import android.webkit.WebChromeClient

interface WebChromeListener {
    fun onShowFileChooser(fileChooserParams: WebChromeClient.FileChooserParams)
}
