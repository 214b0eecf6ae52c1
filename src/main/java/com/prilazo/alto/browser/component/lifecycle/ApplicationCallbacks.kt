package com.prilazo.alto.browser.component.lifecycle

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import com.prilazo.alto.browser.component.locale.LocaleManager

/**
 * Callbacks to handle application-wide events.
 * This class reapplies the application's locale when the device's configuration changes;
 * low memory conditions are ignored.
 *
 * @param context The application context used to access resources and other application-level services.
 * @param localeManager The [LocaleManager] used to manage and apply locale changes within the application.
 */
class ApplicationCallbacks(private val context: Context, private val localeManager: LocaleManager) :
  ComponentCallbacks {

  override fun onConfigurationChanged(configuration: Configuration) =
    localeManager.setLocaleInternal(context)

  override fun onLowMemory() = Unit

}
