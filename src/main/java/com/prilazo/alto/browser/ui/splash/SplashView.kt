/*
 * View contract through which the splash screen displays the app version.
 */
package com.prilazo.alto.browser.ui.splash

import com.prilazo.alto.browser.arch.ui.view.BaseView

interface SplashView : BaseView {
    fun displayAppVersion(version: String)
}
