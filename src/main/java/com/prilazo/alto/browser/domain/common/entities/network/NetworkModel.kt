package com.prilazo.alto.browser.domain.common.entities.network

/***********************************************************************************************************************
 *                                                      DATA CLASS                                                     *
 *                        Contains the current network connection information of the device.                          *
 *                                                                                                                     *
 **********************************************************************************************************************/

data class NetworkModel(
    val networkID: Int,
    val networkState: NetworkState,
    val networkType: NetworkType,
    val macAddress: String,
    val ipAddress: String
) {
    ////////////////////////////////////////////////// METHODS //////////////////////////////////////////////////////////
    fun isConnected(): Boolean = (networkState == NetworkState.CONNECTED)
}
