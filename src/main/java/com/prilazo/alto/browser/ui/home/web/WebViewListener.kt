/*
 * Callbacks for showing or hiding progress and for showing an error message.
 */
package com.prilazo.alto.browser.ui.home.web

interface WebViewListener {
    fun displayProgress()
    fun hideProgress()
    fun showError(message: String)
}
