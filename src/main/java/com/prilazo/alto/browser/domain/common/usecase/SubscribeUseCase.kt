package com.prilazo.alto.browser.domain.common.usecase

import com.prilazo.alto.browser.domain.common.entities.Either
import com.prilazo.alto.browser.domain.common.entities.Failure
import kotlinx.coroutines.flow.Flow

/***********************************************************************************************************************
 *                                                   ABSTRACT CLASS                                                    *
 *                     Contains the service methods for the use cases on the domain layer.                             *
 *  This is a wrapper for the Flow<> return type use cases so we can dynamically inject and test easily. The result is *
 *               Flow<Either<Failure, Result>> and will be subscribed to on the presentation layer.                    *
 *                                                                                                                     *
 **********************************************************************************************************************/

abstract class SubscribeUseCase<Result> : UseCase<Result> {
	// Abstract Methods
	abstract suspend fun execute(param: UseCase.Params? = null): Flow<Either<Failure, Result>>
	
	/**
	 * This never collects the Flow; collecting is left to whoever receives it in onResult. With
	 * the default callback the Flow is dropped uncollected.
	 */
	suspend operator fun invoke(param: UseCase.Params? = null,
	                            onResult: (Flow<Either<Failure, Result>>) -> Unit = {}) {
		// execute suspends here, so any work it does before returning the Flow finishes before
		// onResult is called.
		val result = execute(param)
		return onResult(result)
	}
}
