/*
 * Base for synchronous use cases: a subclass implements execute, which returns an Either holding a
 * Failure or a Type value, and invoke runs it and passes the result to a callback, with no
 * suspension.
 */
package com.prilazo.alto.browser.domain.common.usecase

import com.prilazo.alto.browser.domain.common.entities.Either
import com.prilazo.alto.browser.domain.common.entities.Failure

/***********************************************************************************************************************
 *                                                   ABSTRACT CLASS                                                    *
 *                            Contains the service methods for use cases on the domain layer.                          *
 *                                                                                                                     *
 **********************************************************************************************************************/

abstract class SyncUseCase<Type>: UseCase<Type> {
	// Abstract Methods
	abstract fun execute(param: UseCase.Params? = null): Either<Failure, Type>
	
	/**
	 * Not marked operator, unlike the async and subscribe variants, so callers must write invoke
	 * explicitly.
	 */
	fun invoke(param: UseCase.Params? = null,
	           onResult: (Either<Failure, Type>) -> Unit = {}) {
		// An exception from execute reaches the caller instead of becoming a Failure.
		return onResult(execute(param))
	}
}
