/*
 * Starts the global Koin container as a side effect of construction. It passes the Android context
 * and the app module, and adds an error-level logger in debug builds only.
 */
package com.prilazo.alto.browser.component.initialization.koin

import android.content.Context
import com.prilazo.alto.browser.BuildConfig
import com.prilazo.alto.browser.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class KoinDependency(
    private val context: Context
) {
    init {
        initializeKoin()
    }

    private fun initializeKoin() {
        startKoin {
            androidContext(context)
            if (BuildConfig.DEBUG) {
                androidLogger(Level.ERROR)
            }
            modules(appModule)
        }
    }
}
