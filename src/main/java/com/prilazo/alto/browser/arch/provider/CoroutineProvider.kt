/*
 * Lets callers get a CoroutineLauncher without knowing where it comes from.
 */
package com.prilazo.alto.browser.arch.provider

import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher

interface CoroutineProvider {
    fun getLauncher(): CoroutineLauncher
}
