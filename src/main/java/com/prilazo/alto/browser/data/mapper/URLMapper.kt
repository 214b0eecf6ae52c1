/*
 * Turns typed text into a loadable address. Text that matches Android's web URL pattern gets an
 * https prefix if java.net.URL cannot parse it, and any other text is returned unchanged.
 */
package com.prilazo.alto.browser.data.mapper

import android.util.Patterns
import com.prilazo.alto.browser.domain.common.converter.Mapper
import java.net.URL

internal class URLMapper : Mapper<String, String>() {

    override fun map(from: String): String {
        return if (isValidUrl(from)) getWebsiteLink(from) else from
    }

    private fun getWebsiteLink(url: String): String = when {
        isContainProtocol(url) || url.isBlank() -> url
        else -> getUrlWithProtocol(url)
    }

    private fun isContainProtocol(url: String): Boolean {
        return try {
            URL(url)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun getUrlWithProtocol(url: String) = PROTOCOL_WEBSITE + url

    private fun isValidUrl(url: String): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }

    private companion object {
        const val PROTOCOL_WEBSITE = "https://"
    }
}
