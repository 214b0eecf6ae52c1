/*
 * Runs a raw query on a named table, returning a nullable Cursor.
 */
package com.prilazo.alto.browser.data.local.db

import android.database.Cursor

interface DatabaseData{
    fun select(rawQuery: String, tableName: String): Cursor?
}
