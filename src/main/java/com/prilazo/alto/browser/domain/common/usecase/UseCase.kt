package com.prilazo.alto.browser.domain.common.usecase

/***********************************************************************************************************************
 *                                                     INTERFACE                                                       *
 *                     Contains the service methods for the use cases on the domain layer.                             *
 *                                                                                                                     *
 **********************************************************************************************************************/

interface UseCase<Result> {
	
	/**
	 * Params is final and has no members, so it carries no data; every execute defaults to null
	 * when no parameter is given.
	 */
	class Params
	
}
