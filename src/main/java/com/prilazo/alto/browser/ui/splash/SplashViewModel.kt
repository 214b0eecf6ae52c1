/*
 * Publishes the application's version and requests navigation from the splash screen to the home
 * screen as soon as it is created.
 */
package com.prilazo.alto.browser.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prilazo.alto.browser.arch.controller.BaseViewModel
import com.prilazo.alto.browser.component.manager.applications.impl.BrowserApplication

class SplashViewModel(private val application: BrowserApplication) : BaseViewModel() {

    /**
     * Lazy, so the version is read on first access.
     */
    private val _version: MutableLiveData<String> by lazy { MutableLiveData(application.version) }
    val version: LiveData<String>
        get() = _version

    /**
     * Runs once for each view model instance, at construction.
     */
    init {
        navigate(SplashFragmentDirections.actionSplashFragmentToHomeFragment())
    }
}
