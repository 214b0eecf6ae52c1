package com.prilazo.alto.browser.domain.common.entities.network

import com.prilazo.alto.browser.domain.common.entities.Failure

/***********************************************************************************************************************
 *                                                      ENTITY CLASS                                                   *
 *         Contains a definition of failure to be raised for use cases on the domain layer if no network found.        *
 *                                                                                                                     *
 **********************************************************************************************************************/

object NoNetworkFailure : Failure.FeatureFailure()
