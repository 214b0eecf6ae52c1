/*
 * Registers persistence singletons in Koin: one database, one encrypted preferences store and one
 * GlobalDao wrapping that database, so every consumer shares the same instances.
 */
package com.prilazo.alto.browser.di

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.prilazo.alto.browser.component.local.SharedDatabase
import com.prilazo.alto.browser.data.local.dao.GlobalDao
import com.prilazo.alto.browser.data.local.dao.ImplGlobalDao
import com.prilazo.alto.browser.data.local.db.DatabaseData
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val storage = module {
    // Database
    single<DatabaseData> { SharedDatabase(androidApplication()) }

    // Shared Preferences
    single<SharedPreferences> {
        // Keys use deterministic AES256-SIV so lookups by name still work; values use AES256-GCM,
        // under a Keystore-backed master key.
        EncryptedSharedPreferences.create(
            androidApplication(),
            "alto_secured",
            MasterKey.Builder(androidApplication()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // Dao
    single<GlobalDao> { ImplGlobalDao(get<DatabaseData>()) }
}
