package com.prilazo.alto.browser.component.initialization.scripts

import android.content.Context
import androidx.startup.Initializer

/**
 * Initializes core scripts and resources required by the application.
 *
 * This class is responsible for preparing essential components, such as scripts or other resources,
 * that the application needs to function correctly. It ensures that these resources are initialized
 * and available before they are used in other parts of the application.
 *
 * @see Initializer
 */
class ScriptsInitializer : Initializer<ScriptsDependency> {

    override fun create(context: Context) = ScriptsDependency(context)

    override fun dependencies() = mutableListOf<Class<out Initializer<*>>>()
}
