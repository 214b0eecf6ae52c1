/*
 * Sends each Failure to a reaction chosen by its subtype. Common failures are logged as warnings
 * and may also appear in a long Snackbar. Coroutine and data-source failures are logged as errors
 * with their throwable, and feature failures as warnings. Any other failure is logged at error
 * level by its string form. All logging goes through a Koin-injected Logger, which receives this
 * handler as its parameter.
 */
package com.prilazo.alto.browser.arch.component.error

import android.content.Context
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.arch.ui.view.error.ErrorDialog
import com.prilazo.alto.browser.domain.common.entities.Failure
import com.google.android.material.snackbar.Snackbar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DefaultErrorHandler(
    private val context: Context?
) : ErrorHandler, KoinComponent {

    private val logger: Logger by inject { parametersOf(this) }

    private val errorDialog: ErrorDialog? by lazy {
        context?.let {
            ErrorDialog(it).apply {
                create()
            }
        }
    }

    override fun parseFailure(failure: Failure, errorView: ErrorView?) {
        when (failure) {
            is Failure.Common -> showSnackBar(failure, errorView)
            is Failure.CoroutineException -> logError(failure.throwable)
            is Failure.DataSourceException -> logError(failure.throwable)
            is Failure.FeatureFailure -> featureFailure(failure)
            else -> logger.log(Level.Error, failure.toString())
        }
    }

    private fun showSnackBar(failure: Failure.Common, errorView: ErrorView?) {
        val message = failure.throwable?.message

        // A null or empty message falls back to the failure's string form for the log and shows no
        // Snackbar, because there is no text to display.
        if (message.isNullOrEmpty()) {
            logWarning(failure.toString())

        } else {
            logWarning(message)
            // With no error view, or a view without an anchor, the message is only logged.
            errorView?.anchorView?.let {
                Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun featureFailure(failure: Failure.FeatureFailure) {
        logWarning(failure.toString())
    }

    private fun showDialog(message: String) {
        errorDialog?.let {
            it.setMessage(message)
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun logWarning(errorMessage: String) {
        logger.log(Level.Warning, errorMessage)
    }

    private fun logError(throwable: Throwable) {
        logger.log(Level.Error, throwable.message, throwable)
    }
}
