/*
 * Bridge the page's JavaScript calls: setIptvPlayer decodes its JSON string as IptvData and hands
 * it to the listener.
 */
package com.prilazo.alto.browser.ui.home.controls

import android.webkit.JavascriptInterface
import com.prilazo.alto.browser.ui.home.controls.model.IptvData
import kotlinx.serialization.json.Json

class HtmlControlsJSInterface(private val listener: JSListener) {

    @JavascriptInterface
    fun setIptvPlayer(json: String) {
        // Malformed or mismatched JSON makes decodeFromString throw before the listener is
        // reached.
        listener.setIptvPlayer(Json.decodeFromString<IptvData>(json))
    }
}
