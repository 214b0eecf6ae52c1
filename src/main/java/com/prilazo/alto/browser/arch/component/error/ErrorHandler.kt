/*
 * Contract for turning a Failure into log output or on-screen feedback.
 */
package com.prilazo.alto.browser.arch.component.error

import com.prilazo.alto.browser.domain.common.entities.Failure

interface ErrorHandler {

    fun parseFailure(failure: Failure, errorView: ErrorView? = null)
}
