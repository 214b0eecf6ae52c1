/*
 * App Startup initializer that builds LifecycleDependency after KoinInitializer, so its injected
 * objects can be resolved. KoinInitializer in turn waits for ScriptsInitializer.
 */
package com.prilazo.alto.browser.component.initialization.lifecycle

import android.content.Context
import androidx.startup.Initializer
import com.prilazo.alto.browser.component.initialization.koin.KoinInitializer

@Suppress("UNUSED")
class LifecycleInitializer : Initializer<LifecycleDependency> {
    override fun create(context: Context): LifecycleDependency {
        return LifecycleDependency(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(KoinInitializer::class.java)
    }
}
