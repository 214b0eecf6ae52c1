/*
 * Reads session values from the row that GlobalDao.select returns; each getter calls select on its
 * own, so reading all three values makes three calls.
 */
package com.prilazo.alto.browser.data.local.source.auth

import com.prilazo.alto.browser.data.local.dao.GlobalDao

internal class ImplAuthorizationLocalSource(
    private val globalDao: GlobalDao
): AuthorizationLocalSource {
    override fun getToken(): String = globalDao.select().token
    override fun getAccount(): String = globalDao.select().account
    override fun getUuid(): String = globalDao.select().uuid
}
