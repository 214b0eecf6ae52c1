/*
 * Declares a read-only contract that exposes the device's MAC and IP addresses as two strings,
 * with no methods or state of its own, so implementers decide how and when the values are
 * obtained.
 */
package com.prilazo.alto.browser.domain.common.manager.connection

/***********************************************************************************************************************
 *                                                         INTERFACE                                                   *
 *                   Contains data related to the device's connection (MAC and IP addresses).                          *
 *                                                                                                                     *
 **********************************************************************************************************************/

interface ConnectionInfo {
	////////////////////////////////////////////////// ATTRIBUTES ///////////////////////////////////////////////////////
	val MACAddress: String
	/**
	 * A plain non-null String, so an implementation must choose what to return when no address is
	 * available.
	 */
	val IPAddress: String
	
}
