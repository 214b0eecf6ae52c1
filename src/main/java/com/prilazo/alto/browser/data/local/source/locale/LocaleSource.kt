/*
 * Reads the current language and saves a new one, which may throw IOException.
 */
package com.prilazo.alto.browser.data.local.source.locale

import com.prilazo.alto.browser.domain.source.Source

import java.io.IOException

internal interface LocaleSource: Source{
    val currentLanguage: String
    @Throws(IOException::class)
    fun setCurrentLanguage(value: String)
}
