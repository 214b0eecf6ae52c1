/*
 * Holds a position, a pixel size and a URL as one immutable value.
 */
package com.prilazo.alto.browser.ui.home.model

data class HomeModel(
    val x: Float,
    val y: Float,
    val width: Int,
    val height: Int,
    val url: String
)
