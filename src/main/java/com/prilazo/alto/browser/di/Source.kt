/*
 * Declares Koin modules for data sources. Local binds the authorization and device sources, each
 * built on the shared GlobalDao, plus locale preferences built on SharedPreferences; both of these
 * dependencies are registered in the storage module, which must be loaded too.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.data.local.dao.GlobalDao
import com.prilazo.alto.browser.data.local.source.auth.AuthorizationLocalSource
import com.prilazo.alto.browser.data.local.source.auth.ImplAuthorizationLocalSource
import com.prilazo.alto.browser.data.local.source.locale.LocalePreferences
import com.prilazo.alto.browser.data.local.source.settings.DeviceLocalSource
import com.prilazo.alto.browser.data.local.source.settings.ImplDeviceLocalSource
import android.content.SharedPreferences
import org.koin.dsl.module

val network = module {

}

val local = module {
    // Authorization
    single<AuthorizationLocalSource>{ ImplAuthorizationLocalSource(get<GlobalDao>()) }

    // Device
    single<DeviceLocalSource>{ ImplDeviceLocalSource(get<GlobalDao>()) }

    // Locale
    single<LocalePreferences> { LocalePreferences(get<SharedPreferences>()) }
}

/**
 * Lets callers load both modules together as one list.
 */
val source = listOf(network, local)
