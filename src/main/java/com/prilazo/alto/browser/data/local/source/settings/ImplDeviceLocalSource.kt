/*
 * Serves device settings from GlobalDao.select: baseURL reads the url on the calling thread, while
 * loadGlobalEntity switches to Dispatchers.IO, so only loadGlobalEntity keeps the select off the
 * caller's thread.
 */
package com.prilazo.alto.browser.data.local.source.settings

import com.prilazo.alto.browser.data.local.dao.GlobalDao
import com.prilazo.alto.browser.data.local.entities.authorization.GlobalEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImplDeviceLocalSource(
    private val globalDao: GlobalDao
): DeviceLocalSource{
    override val baseURL: String
        get() = globalDao.select().url
    override suspend fun loadGlobalEntity(): GlobalEntity = withContext(Dispatchers.IO){
        globalDao.select()
    }
}
