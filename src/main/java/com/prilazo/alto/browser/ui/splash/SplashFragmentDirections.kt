/*
 * Builds the navigation action without arguments from the splash screen to the home screen; the
 * class itself is never instantiated.
 */
package com.prilazo.alto.browser.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.prilazo.alto.browser.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_HomeFragment)
    }
}
