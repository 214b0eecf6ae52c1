/*
 * Lets callers get a Router without knowing which implementation supplies it.
 */
package com.prilazo.alto.browser.arch.provider

import com.prilazo.alto.browser.arch.router.Router

interface RouterProvider {
    fun getRouter(): Router
}
