package com.prilazo.alto.browser.domain.common.manager

/***********************************************************************************************************************
 *                                                      INTERFACE                                                      *
 *                           Defines the common service methods to the Managers on the system.                         *
 *                                                                                                                     *
 **********************************************************************************************************************/

interface Manager
