/*
 * Declares the network-connection service: observers collect the StateFlow of NetworkModel for
 * updates, while currentNetwork and isConnected give synchronous answers to code that cannot
 * collect a flow. It extends the marker Manager interface, and register and unregister come as a
 * pair around whatever source feeds the flow.
 */
package com.prilazo.alto.browser.domain.common.manager.connection

import com.prilazo.alto.browser.domain.common.entities.network.NetworkModel
import com.prilazo.alto.browser.domain.common.manager.Manager
import kotlinx.coroutines.flow.StateFlow

/***********************************************************************************************************************
 *                                                      INTERFACE                                                      *
 *                       Defines the service methods on the device's network connection status and type.               *
 *                                                                                                                     *
 **********************************************************************************************************************/

interface ConnectionManager: Manager {
	////////////////////////////////////////////////// ATTRIBUTES ///////////////////////////////////////////////////////
	val network: StateFlow<NetworkModel>
	/**
	 * Snapshot for non-suspending callers; nothing in the interface forces it to equal
	 * network.value.
	 */
	val currentNetwork: NetworkModel
	
	////////////////////////////////////////////////// METHODS //////////////////////////////////////////////////////////
	fun registerNetworkCallback()
	fun unregisterNetworkCallback()
	/**
	 * Takes a Boolean, while NetworkState has exactly two values, CONNECTED and LOST, so each flag
	 * value can map to one state.
	 */
	fun setConnected(connected: Boolean)
	/**
	 * Separate from NetworkModel.isConnected, which checks networkState against CONNECTED; the
	 * interface does not tie the two together.
	 */
	fun isConnected(): Boolean
	
}
