package com.prilazo.alto.browser.arch.router

import com.prilazo.alto.browser.arch.router.command.Command

interface Router {
    /**
     * Navigate to the given route.
     *
     * @param command [Command.Route] to navigate to.
     */
    fun navigate(command: Command.Route)

    fun popToRoot()

    fun popBackStack(): Boolean

    companion object {
        const val UNKNOWN_COMMAND =
            "Unknown command"
        const val UNKNOWN_ROUTE =
            "Unknown for this route"
    }
}
