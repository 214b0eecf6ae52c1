/*
 * Serializable player placement where JSON keys h and w map to height and width; each field has a
 * default, so missing keys still decode.
 */
package com.prilazo.alto.browser.ui.home.controls.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IptvData(
    @SerialName("h")
    val height: Int = 0,
    @SerialName("w")
    val width: Int = 0,
    @SerialName("source")
    val source: String = "",
    @SerialName("x")
    val x: Double = 0.0,
    @SerialName("y")
    val y: Double = 0.0
) {

    companion object
}
