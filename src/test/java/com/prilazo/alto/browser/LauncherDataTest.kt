/*
 * Tests of how the app reads the launcher's shared settings through LauncherDataProvider.
 * installLauncher registers the provider and inserts rows into its prefs table, and the
 * Koin-provided sources and DAO read them back. Only a row with _id 1 counts. Without that row, or
 * without the provider, the DAO returns a default GlobalEntity and the token reads as the string
 * -1.
 */
package com.prilazo.alto.browser

import android.content.ContentValues
import android.net.Uri
import com.prilazo.alto.browser.data.local.dao.GlobalDao
import com.prilazo.alto.browser.data.local.entities.authorization.GlobalEntity
import com.prilazo.alto.browser.data.local.source.auth.AuthorizationLocalSource
import com.prilazo.alto.browser.data.local.source.settings.DeviceLocalSource
import com.prilazo.alto.browser.data.mapper.URLMapper
import device.launcher.LauncherDataProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(DeviceRunner::class)
class LauncherDataTest {

    private val koin get() = GlobalContext.get()

    /**
     * Rows are inserted at the prefs path of the provider's authority through the application's
     * content resolver.
     */
    private fun installLauncher(vararg rows: ContentValues) {
        Robolectric.setupContentProvider(LauncherDataProvider::class.java, LauncherDataProvider.AUTHORITY)
        val prefs = Uri.parse("content://${LauncherDataProvider.AUTHORITY}/prefs")
        rows.forEach { RuntimeEnvironment.getApplication().contentResolver.insert(prefs, it) }
    }

    @Test
    fun sourcesReadTheLaunchersPrefsRow() {
        installLauncher(ContentValues().apply {
            put("_id", 1)
            // Stored without a scheme; the device source must report it with https added.
            put("ip_address", "example.org/app")
            put("account_name", "acc")
            put("connect_token", "tok")
            put("uuid", "u-1")
            put("message_count", 3)
            put("noti_count", 4)
        })
        val authorization = koin.get<AuthorizationLocalSource>()
        val device = koin.get<DeviceLocalSource>()
        assertEquals("tok", authorization.getToken())
        assertEquals("acc", authorization.getAccount())
        assertEquals("u-1", authorization.getUuid())
        assertEquals("https://example.org/app", device.baseURL)
        // Fields in constructor order: id, url, account, token, uuid, then the two counts.
        assertEquals(GlobalEntity(1, "https://example.org/app", "acc", "tok", "u-1", 3, 4), runBlocking { device.loadGlobalEntity() })
    }

    @Test
    fun defaultsWithoutTheRowOrWithoutTheLauncher() {
        // Before any provider is installed, the DAO returns the defaults instead of failing.
        assertEquals(GlobalEntity(), koin.get<GlobalDao>().select())
        // A row with any other _id is ignored and the defaults still apply.
        installLauncher(ContentValues().apply { put("_id", 2); put("uuid", "other") })
        assertEquals(GlobalEntity(), koin.get<GlobalDao>().select())
        assertEquals("-1", koin.get<AuthorizationLocalSource>().getToken())
    }

    @Test
    fun urlMapperAddsHttpsOnlyWhereAUrlLacksAScheme() {
        val mapper = URLMapper()
        assertEquals("https://example.org/app", mapper.map("example.org/app"))
        assertEquals("http://example.org/app", mapper.map("http://example.org/app"))
        assertEquals("not a url", mapper.map("not a url"))
        assertEquals("-1", mapper.map("-1"))
    }
}
