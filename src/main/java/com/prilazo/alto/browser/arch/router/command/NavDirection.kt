/*
 * Route commands built on androidx Navigation: generated NavDirections with optional NavOptions, a
 * replacing direction, a destination id with optional arguments, or a return to a destination id.
 */
package com.prilazo.alto.browser.arch.router.command

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

sealed class NavDirection : Command.Route() {
    data class Direction(
        val directions: NavDirections,
        val options: NavOptions? = null
    ) : NavDirection()

    data class Replace(val directions: NavDirections) : NavDirection()

    data class ResID(
        @IdRes
        val resID: Int,
        val args: Bundle? = null
    ) : NavDirection()

    data class BackTo(
        @IdRes
        val destinationId: Int,
        val inclusive: Boolean = false
    ) : NavDirection()
}
