/*
 * Declares the app's Koin modules and gathers them in tools. autoCreate builds its singletons when
 * Koin starts, so the connection manager begins tracking the network at once. lazy and managers
 * use hand-written declarations, and applications gives factories that take a Context parameter.
 * webModule wires the web cache stack.
 */
package com.prilazo.alto.browser.di

import android.content.Context
import com.prilazo.alto.browser.arch.component.manager.connection.ImplConnectionManager
import com.prilazo.alto.browser.component.lifecycle.ActivityLifecycleCallback
import com.prilazo.alto.browser.component.lifecycle.ApplicationCallbacks
import com.prilazo.alto.browser.component.locale.LocaleManager
import com.prilazo.alto.browser.component.manager.applications.impl.BrowserApplication
import com.prilazo.alto.browser.component.manager.applications.impl.PlayerApplication
import com.prilazo.alto.browser.domain.common.manager.connection.ConnectionManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * With createdAtStart, every single here is built when the module loads, not on first get.
 */
val autoCreate = module(createdAtStart = true) {
    // Built with the application context, so the callback it registers lives as long as the app.
    single<ConnectionManager> {           // connection manager
        ImplConnectionManager(androidApplication())
    }

    single {                              // locale manager
        LocaleManager()
    }

    // The LocaleManager single above is injected through get().
    single {                              // activity lifecycle callback
        ActivityLifecycleCallback(
            localeManager = get()
        )
    }

    single {                              // application callbacks
        ApplicationCallbacks(
            context = androidApplication(),
            localeManager = get()
        )
    }
}

val lazy = module(moduleDeclaration = LazyModuleDeclaration)   // always create instances lazy and factory

val managers = module(moduleDeclaration = ManagersModuleDeclaration)

val applications = module {           // application for players and browser
    // Callers must pass a Context as the first parameter; each request builds a new instance.
    factory { (context: Context) ->
        BrowserApplication(context)
    }
    factory { (context: Context) ->
        PlayerApplication(context)
    }
}

val webModule = module(moduleDeclaration = WebModuleDeclaration)

/**
 * The list passed to Koin; a later definition for the same key would replace an earlier one.
 */
val tools = listOf(
    autoCreate,
    lazy,
    managers,
    applications,
    webModule,
)
