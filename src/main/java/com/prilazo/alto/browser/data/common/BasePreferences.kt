/*
 * Stores and reads single SharedPreferences values, choosing the typed accessor from the runtime
 * type of the value or default. Only Float, Int, String, Boolean and Long are handled. Any other
 * type, including null, throws IOException.
 */
package com.prilazo.alto.browser.data.common

import android.content.SharedPreferences
import java.io.IOException

abstract class BasePreferences(val sharedPreferences: SharedPreferences) {

    @Throws(IOException::class)
    protected fun <T> put(key: String, value: T) {
        val edit = sharedPreferences.edit()

        when (value) {
            is Float -> edit.putFloat(key, value)
            is Int -> edit.putInt(key, value)
            is String -> edit.putString(key, value)
            is Boolean -> edit.putBoolean(key, value)
            is Long -> edit.putLong(key, value)
            else -> throw IOException()
        }

        // apply commits to memory at once and writes to disk in the background.
        edit.apply()
    }

    @Throws(IOException::class)
    protected fun <T> get(key: String, defValue: T): T {
        return when (defValue) {
            is Float -> sharedPreferences.getFloat(key, defValue)
            is Int -> sharedPreferences.getInt(key, defValue)
            is String -> sharedPreferences.getString(key, defValue)
            is Boolean -> sharedPreferences.getBoolean(key, defValue)
            is Long -> sharedPreferences.getLong(key, defValue)
            else -> throw IOException()
        } as T
    }
}
