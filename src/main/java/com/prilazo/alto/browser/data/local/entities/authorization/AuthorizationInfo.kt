/*
 * Describes the schema of one table of stored session and device values: the companion holds the
 * table and column names, and createTableQuery builds the CREATE TABLE statement from them. The
 * constructor passes the table and id names to EntityInfo as literals that match TABLE_NAME and
 * COLUMN_ID, so renaming one side means renaming the other.
 */
package com.prilazo.alto.browser.data.local.entities.authorization

import com.prilazo.alto.browser.data.local.common.EntityInfo

internal class AuthorizationInfo: EntityInfo("prefs", "_id"){

    override fun createTableQuery(): String = "CREATE TABLE $TABLE_NAME(" +
            "${COLUMN_ID} INTEGER PRIMARY KEY AUTOINCREMENT," +
            "${COLUMN_URL} TEXT," +
            "${COLUMN_ACCOUNT} TEXT," +
            "${COLUMN_FONT_KEY} TEXT," +
            "${COLUMN_NOTIFICATION_COUNT} INTEGER," +
            "${COLUMN_MESSAGE_COUNT} INTEGER," +
            "${COLUMN_PATIENT_TOKEN} TEXT," +
            "${COLUMN_APP_VERSION} TEXT," +
            "${COLUMN_TOKEN} TEXT," +
            "${COLUMN_UUID} TEXT" +
            ")"

    companion object{
        const val TABLE_NAME: String = "prefs"
        /**
         * Default id of GlobalEntity, so entities built without an explicit id all carry this same
         * row id.
         */
        const val DEFAULT_ID: Long = 1L

        //Columnas de referencias
        const val COLUMN_ID:String = "_id"
        const val COLUMN_URL:String = "ip_address"
        const val COLUMN_ACCOUNT: String = "account_name"
        const val COLUMN_FONT_KEY: String = "font_key"
        const val COLUMN_NOTIFICATION_COUNT: String = "noti_count"
        const val COLUMN_MESSAGE_COUNT: String = "message_count"
        const val COLUMN_PATIENT_TOKEN: String = "patient_token"
        const val COLUMN_APP_VERSION: String = "app_version"
        const val COLUMN_TOKEN:String = "connect_token"
        const val COLUMN_UUID: String = "uuid"
    }
}
