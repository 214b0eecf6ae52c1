/*
 * Holds one row of the prefs table and turns it into a column-to-value map through getValues, with
 * the table metadata handed to SharedEntity by a new AuthorizationInfo.
 */
package com.prilazo.alto.browser.data.local.entities.authorization

import com.prilazo.alto.browser.data.local.common.SharedEntity

data class GlobalEntity(
    override val id: Long = AuthorizationInfo.DEFAULT_ID,
    val url: String = "-1",
    val account: String = "-1",
    val token: String = "-1",
    val uuid: String = "-1",
    val messageCount: Int = -1,
    val notificationCount: Int = -1
): SharedEntity(
    AuthorizationInfo(),
    id
){
    /**
     * The id column is always included; every other field is added only when isNotIgnored accepts
     * it, so a field it rejects never appears as a key in the map.
     */
    override fun getValues(): Map<String, Any> {
        val mutableMap = mutableMapOf<String, Any>(AuthorizationInfo.COLUMN_ID to id)
        if (url.isNotIgnored()) mutableMap[AuthorizationInfo.COLUMN_URL] = url
        if (account.isNotIgnored()) mutableMap[AuthorizationInfo.COLUMN_ACCOUNT] = account
        if (token.isNotIgnored()) mutableMap[AuthorizationInfo.COLUMN_TOKEN] = token
        if (uuid.isNotIgnored()) mutableMap[AuthorizationInfo.COLUMN_UUID] = uuid
        if (messageCount.isNotIgnored()) mutableMap[AuthorizationInfo.COLUMN_MESSAGE_COUNT] = messageCount
        if (notificationCount.isNotIgnored()) mutableMap[AuthorizationInfo.COLUMN_NOTIFICATION_COUNT] = notificationCount
        return mutableMap
    }
}
