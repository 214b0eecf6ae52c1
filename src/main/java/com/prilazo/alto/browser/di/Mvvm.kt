/*
 * Registers view models with Koin. The splash model must be requested with a Context, which is
 * passed on to resolve its BrowserApplication, while the home model takes no dependencies.
 */
package com.prilazo.alto.browser.di

import android.content.Context
import com.prilazo.alto.browser.component.manager.applications.impl.BrowserApplication
import com.prilazo.alto.browser.ui.home.HomeViewModel
import com.prilazo.alto.browser.ui.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val mvvm = module {

    // Splash
    viewModel { (context: Context) ->
        val application: BrowserApplication = get { parametersOf(context) }
        SplashViewModel(application)
    }

    // Home
    viewModel { HomeViewModel() }
}
