/*
 * Base activity that inflates its layout through data binding and serves as the navigation Router
 * for its fragments. getRouter returns the activity itself, and each route command is turned into
 * a call on the NavController that the subclass supplies. Subclasses must call super.onCreate
 * before using binding.
 */
package com.prilazo.alto.browser.arch.ui.activity

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.prilazo.alto.browser.arch.provider.RouterProvider
import com.prilazo.alto.browser.arch.router.Router
import com.prilazo.alto.browser.arch.router.command.Command
import com.prilazo.alto.browser.arch.router.command.NavDirection

abstract class BaseActivity<B : ViewDataBinding>(
    @LayoutRes private val layoutId: Int
) : AppCompatActivity(), Router, RouterProvider {

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: B

    abstract fun getNavController(): NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
    }

    override fun getRouter(): Router = this

    override fun navigate(command: Command.Route) {
        val navController = getNavController()
        // Replace pops the current destination inclusively while navigating, so it leaves the back
        // stack; if there is no current destination, no options are passed. Any other route type
        // throws IllegalArgumentException.
        when (command) {
            is NavDirection.Direction -> navController.navigate(command.directions, command.options)
            is NavDirection.Replace -> navController.navigate(
                command.directions,
                navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() }
            )
            is NavDirection.ResID -> navController.navigate(command.resID, command.args)
            is NavDirection.BackTo -> navController.popBackStack(command.destinationId, command.inclusive)
            else -> throw IllegalArgumentException(Router.UNKNOWN_ROUTE)
        }
    }

    override fun popToRoot() {
        // Pops down to the graph's start destination and keeps it (inclusive = false).
        getNavController().run { popBackStack(graph.startDestinationId, false) }
    }

    /**
     * Returns false when nothing could be popped.
     */
    override fun popBackStack(): Boolean = getNavController().popBackStack()
}
