/*
 * App Startup initializer that builds KoinDependency, and so starts Koin, only after
 * ScriptsInitializer has run, as declared in dependencies.
 */
package com.prilazo.alto.browser.component.initialization.koin

import android.content.Context
import androidx.startup.Initializer
import com.prilazo.alto.browser.component.initialization.scripts.ScriptsInitializer

@Suppress("UNUSED")
class KoinInitializer : Initializer<KoinDependency> {
    override fun create(context: Context): KoinDependency {
       return KoinDependency(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(ScriptsInitializer::class.java)
    }
}
