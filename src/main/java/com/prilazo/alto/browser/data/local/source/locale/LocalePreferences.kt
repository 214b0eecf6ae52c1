/*
 * Stores the chosen language in SharedPreferences under a single key, through the get and put
 * helpers of BasePreferences.
 */
package com.prilazo.alto.browser.data.local.source.locale

import android.content.SharedPreferences

import com.prilazo.alto.browser.data.common.BasePreferences

import java.io.IOException

internal class LocalePreferences(preferences: SharedPreferences): BasePreferences(preferences), LocaleSource{
    companion object {
        const val KEY_LANGUAGE: String = "key_language"
    }

    override val currentLanguage: String
        get() = get(KEY_LANGUAGE, "")

    @Throws(IOException::class)
    override fun setCurrentLanguage(value: String){
        put(KEY_LANGUAGE, value)
    }
}
