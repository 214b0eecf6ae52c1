package com.prilazo.alto.browser.domain.common.entities.network

/***********************************************************************************************************************
 *                                                       ENUM CLASS                                                    *
 *   Contains the information state of the current network connection. This is important to handle when there is no    *
 *                                              network available.                                                     *
 *                                                                                                                     *
 **********************************************************************************************************************/

enum class NetworkState {
    /**
     * Only CONNECTED makes NetworkModel.isConnected() return true; with just two values, LOST
     * stands for every state in which the device has no usable network.
     */
    CONNECTED,
    LOST
}
