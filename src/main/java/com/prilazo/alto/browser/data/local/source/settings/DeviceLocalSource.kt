/*
 * Exposes the stored base URL and a suspending load of the whole GlobalEntity row.
 */
package com.prilazo.alto.browser.data.local.source.settings

import com.prilazo.alto.browser.data.local.entities.authorization.GlobalEntity
import com.prilazo.alto.browser.domain.source.Source

internal interface DeviceLocalSource: Source {
    val baseURL: String
    suspend fun loadGlobalEntity(): GlobalEntity
}
