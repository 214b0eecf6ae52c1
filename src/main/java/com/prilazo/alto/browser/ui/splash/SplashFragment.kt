/*
 * Shows the app version on the splash screen: the view model, built with this fragment's context
 * as a Koin parameter, exposes the version as LiveData, which the fragment observes for its view
 * lifecycle and formats into the subtitle.
 */
package com.prilazo.alto.browser.ui.splash

import com.prilazo.alto.browser.R
import com.prilazo.alto.browser.arch.controller.BaseViewModel
import com.prilazo.alto.browser.arch.ui.fragment.BaseFragment
import com.prilazo.alto.browser.databinding.FragmentSplashBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SplashFragment : BaseFragment<FragmentSplashBinding>(R.layout.fragment_splash), SplashView {

    private val splashViewModel: SplashViewModel by viewModel { parametersOf(requireContext()) }

    /**
     * Hands the typed view model to the base fragment.
     */
    override val viewModel: BaseViewModel get() = splashViewModel

    override fun setObservers() {
        super.setObservers()
        splashViewModel.version.observe(viewLifecycleOwner, this::displayAppVersion)
    }

    override fun displayAppVersion(version: String) {
        binding.splashSubtitleAppVersion.text =
            getString(R.string.splash_version_subtitle, version)
    }
}
