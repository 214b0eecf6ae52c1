/*
 * Sets up locale handling and registers activity and component callbacks on the Application. All
 * three objects are fetched from Koin.
 */
package com.prilazo.alto.browser.component.initialization.lifecycle

import android.app.Application
import android.content.Context
import com.prilazo.alto.browser.component.lifecycle.ActivityLifecycleCallback
import com.prilazo.alto.browser.component.lifecycle.ApplicationCallbacks
import com.prilazo.alto.browser.component.locale.LocaleManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LifecycleDependency(
    context: Context
) : KoinComponent {

    /**
     * Injected lazily, so Koin is queried only when init touches these objects, which needs Koin
     * started first.
     */
    private val localeManager: LocaleManager by inject()
    private val activityLifecycleCallback: ActivityLifecycleCallback by inject()
    private val applicationCallbacks: ApplicationCallbacks by inject()

    init {
        // Any other kind of Context leaves everything unregistered.
        if (context is Application) {
            localeManager.init(context)
            context.registerActivityLifecycleCallbacks(activityLifecycleCallback)
            context.registerComponentCallbacks(applicationCallbacks)
        }
    }
}
