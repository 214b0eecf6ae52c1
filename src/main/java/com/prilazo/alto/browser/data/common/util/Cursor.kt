/*
 * Reads a column by name from the current cursor row. The accessor is chosen by the default's
 * type, and any failure returns the default.
 */
package com.prilazo.alto.browser.data.common.util

import android.database.Cursor
import java.io.IOException

fun<T> Cursor.get(key: String, defValue: T): T{
    return when(defValue){
        is Float -> try{
            // A missing column gives index -1, so the getter throws and the default is returned.
            getFloat(getColumnIndex(key))
        }
        catch (e: Exception){
            defValue
        }

        is Int -> try{
            getInt(getColumnIndex(key))
        }
        catch (e: Exception){
            defValue
        }

        is String -> try{
            getString(getColumnIndex(key)) ?: defValue
        }
        catch (e: Exception){
            defValue
        }

        is Long -> try{
            getLong(getColumnIndex(key))
        }
        catch (e: Exception){
            defValue
        }
        else -> throw IOException()
    } as T
}
