package com.prilazo.alto.browser.domain.common.usecase

import com.prilazo.alto.browser.domain.common.entities.Either
import com.prilazo.alto.browser.domain.common.entities.Failure

/***********************************************************************************************************************
 *                                                   ABSTRACT CLASS                                                    *
 *                     Contains the service methods for the use cases on the domain layer.                             *
 *          This is a wrapper for the suspending use cases so we can dynamically inject and test easily.               *
 *                                                                                                                     *
 **********************************************************************************************************************/

abstract class AsyncUseCase<Result> : UseCase<Result> {
	// Abstract Methods
	abstract suspend fun execute(param: UseCase.Params? = null): Either<Failure, Result>
	
	/**
	 * Runs execute and hands its Either, failure or success alike, to onResult. The default
	 * callback discards the result, so a call without one only runs the use case.
	 */
	suspend operator fun invoke(param: UseCase.Params? = null,
	                            onResult: (Either<Failure, Result>) -> Unit = {}) {
		val result = execute(param)
		return onResult(result)
	}
}
