/*
 * Home screen contract: base view and WebView callbacks, plus loading a URL.
 */
package com.prilazo.alto.browser.ui.home

import com.prilazo.alto.browser.arch.ui.view.BaseView
import com.prilazo.alto.browser.ui.home.web.WebViewListener

interface HomeView: BaseView, WebViewListener {

    fun loadUrl(url: String)
}
