/*
 * Sealed media type; its one subtype, Video, carries a URL.
 */
package com.prilazo.alto.browser.domain.entities.video

sealed class MultimediaData {

    data class Video(val url: String) : MultimediaData()
}
