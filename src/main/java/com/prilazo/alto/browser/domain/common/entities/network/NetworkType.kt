package com.prilazo.alto.browser.domain.common.entities.network

/***********************************************************************************************************************
 *                                                       ENUM CLASS                                                    *
 *        Contains the values for the type of network connected to. Cellular, ethernet, wifi or unrecognized.          *
 *                                                                                                                     *
 **********************************************************************************************************************/

enum class NetworkType {
    WIFI,
    ETHERNET,
    CELLULAR,
    /**
     * Catch-all value for any type other than the three above, so a NetworkType can always be
     * assigned.
     */
    UNRECOGNIZED
}
