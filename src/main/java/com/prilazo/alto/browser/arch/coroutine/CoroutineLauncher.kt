/*
 * Defines a way to launch coroutines that returns a Job and is supervised by default.
 */
package com.prilazo.alto.browser.arch.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface CoroutineLauncher {
    fun launch(
        supervisor: Boolean = true,
        block: suspend CoroutineScope.() -> Unit
    ): Job
}
