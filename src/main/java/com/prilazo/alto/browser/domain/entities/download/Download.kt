/*
 * Download request: an identifier plus the URL to fetch.
 */
package com.prilazo.alto.browser.domain.entities.download

data class Download(
    val id: String,
    val url: String
)
