package com.prilazo.alto.browser.domain.common.repository

/***********************************************************************************************************************
 *                                                      INTERFACE                                                      *
 *                   Defines the common service methods to the Repositories on the system data layer.                  *
 *                                                                                                                     *
 **********************************************************************************************************************/

interface Repository
