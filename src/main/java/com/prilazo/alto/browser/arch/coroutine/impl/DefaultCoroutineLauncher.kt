/*
 * Runs blocks on an injected scope with one shared exception handler, which turns uncaught errors
 * into Failure.CoroutineException for the callback or logs them. The logger and the handler are
 * each built lazily on first use.
 */
package com.prilazo.alto.browser.arch.coroutine.impl

import com.prilazo.alto.browser.arch.component.logger.LoggerFactory
import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.domain.common.entities.Failure
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class DefaultCoroutineLauncher(
    private val scope: CoroutineScope,
    handleFailure: ((Failure) -> Unit)? = null
) : CoroutineLauncher {

    private val logger: Logger by lazy {
        LoggerFactory.getLogger()
    }

    // Reports to handleFailure when given, otherwise logs the error
    private val errorHandler by lazy {
        CoroutineExceptionHandler { _, t ->
            handleFailure?.invoke(Failure.CoroutineException(t))
                ?: logger.log(Level.Error, throwable = t)
        }
    }

    override fun launch(
        supervisor: Boolean,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(errorHandler) {
        // Inside supervisorScope a failing child goes to errorHandler without cancelling its
        // siblings; otherwise any child failure cancels the whole block.
        if (supervisor) supervisorScope { block() } else block()
    }
}
