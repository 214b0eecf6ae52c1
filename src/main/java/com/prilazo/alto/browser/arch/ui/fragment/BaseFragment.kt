/*
 * Base fragment that inflates a data-binding layout and links the view to its BaseViewModel. Once
 * the view exists, it watches the view model's failures and route commands for the life of that
 * view. Failures go to an injected ErrorHandler, with this fragment as the ErrorView. Route
 * commands go to the host activity's router, so the host must implement RouterProvider. Coroutines
 * started through getLauncher run in the fragment's lifecycleScope and report errors through
 * displayError.
 */
package com.prilazo.alto.browser.arch.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.prilazo.alto.browser.arch.component.error.ErrorHandler
import com.prilazo.alto.browser.arch.component.error.ErrorView
import com.prilazo.alto.browser.arch.controller.BaseViewModel
import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.browser.arch.coroutine.impl.DefaultCoroutineLauncher
import com.prilazo.alto.browser.arch.ktx.getString
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.arch.provider.CoroutineProvider
import com.prilazo.alto.browser.arch.provider.RouterProvider
import com.prilazo.alto.browser.arch.router.command.Command
import com.prilazo.alto.browser.arch.ui.view.BaseView
import com.prilazo.alto.browser.arch.ui.view.model.TextProvider
import com.prilazo.alto.browser.domain.common.entities.Failure
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseFragment<B : ViewDataBinding>(
    @LayoutRes private val layoutId: Int
) : Fragment(), BaseView, ErrorView, CoroutineProvider {

    protected lateinit var binding: B

    abstract val viewModel: BaseViewModel

    /**
     * Passes this fragment as the first parameter, which LoggerDefinition reads as the class the
     * logger is for.
     */
    protected val logger: Logger by inject { parametersOf(this) }

    /**
     * Resolved on first use with the host activity as the context parameter; requireActivity
     * throws if the fragment is not attached then.
     */
    private val errorHandler: ErrorHandler by inject { parametersOf(requireActivity()) }

    private val coroutineLauncher: CoroutineLauncher by lazy {
        // Tied to the fragment's lifecycle, not the view's, so launched work survives view
        // recreation until the fragment is destroyed.
        DefaultCoroutineLauncher(lifecycleScope, ::displayError)
    }

    /**
     * Null before onCreateView and after the view is destroyed.
     */
    override val anchorView: View?
        get() = view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
    }

    open fun setObservers() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // re-created views do not register twice.
        viewModel.failure.observe(viewLifecycleOwner, ::displayError)
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED; commands sent
            // while stopped wait in the unlimited channel until collection resumes.
            viewModel.routes.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(::navigate)
        }
    }

    fun navigate(command: Command) {
        // Casting fails with ClassCastException if the host activity does not implement
        // RouterProvider.
        val router = (requireActivity() as RouterProvider).getRouter()
        // FeatureCommand is accepted but does nothing here.
        when (command) {
            Command.Close -> requireActivity().finish()
            Command.Back -> router.popBackStack()
            Command.Root -> router.popToRoot()
            is Command.Route -> router.navigate(command)
            is Command.FeatureCommand -> Unit
        }
    }

    override fun getLauncher(): CoroutineLauncher = coroutineLauncher

    override fun showMessage(textProvider: TextProvider) {
        Toast.makeText(requireContext(), textProvider.getString(requireContext()), Toast.LENGTH_LONG).show()
    }

    override fun displayError(failure: Failure) {
        // Passes this fragment as the ErrorView that the handler reports through.
        errorHandler.parseFailure(failure, this)
    }
}
