/*
 * Publishes the state of the device's default network as a StateFlow of NetworkModel. The first
 * value is built from the active network at construction. After that, a default-network callback
 * replaces it on every onAvailable and onLost. setConnected can override only the connected flag
 * until the next callback fires. Each model also carries the MAC and IP address read from
 * ImplConnectionInfo at the moment it is built.
 */
package com.prilazo.alto.browser.arch.component.manager.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.prilazo.alto.browser.domain.common.entities.network.NetworkModel
import com.prilazo.alto.browser.domain.common.entities.network.NetworkState
import com.prilazo.alto.browser.domain.common.entities.network.NetworkType
import com.prilazo.alto.browser.domain.common.manager.connection.ConnectionInfo
import com.prilazo.alto.browser.domain.common.manager.connection.ConnectionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the device's default network from the moment it is created.
 */
class ImplConnectionManager(context: Context) : ConnectionManager {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    /**
     * Queried on every toModel call, so each emitted model holds the addresses current at that
     * moment.
     */
    private val connectionInfo: ConnectionInfo = ImplConnectionInfo()

    /**
     * With no active network the seed is id -1, LOST, UNRECOGNIZED; otherwise CONNECTED with the
     * type read from that network's capabilities.
     */
    private val _network = MutableStateFlow(
        connectivityManager.activeNetwork.let { toModel(it, if (it == null) NetworkState.LOST else NetworkState.CONNECTED) }
    )
    override val network: StateFlow<NetworkModel>
        get() = _network
    override val currentNetwork: NetworkModel
        get() = _network.value

    /**
     * Declared after _network because property initializers run in order, and the callback writes
     * _network once registered.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _network.value = toModel(network, NetworkState.CONNECTED)
        }

        override fun onLost(network: Network) {
            _network.value = toModel(network, NetworkState.LOST)
        }
    }

    /**
     * Runs after all the properties above are initialized, so a callback that fires at once finds
     * _network ready.
     */
    init {
        registerNetworkCallback()
    }

    /**
     * Registering the same callback twice without unregistering first makes ConnectivityManager
     * throw; init already registers once.
     */
    override fun registerNetworkCallback() {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun unregisterNetworkCallback() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    override fun setConnected(connected: Boolean) {
        // Copies the current model and changes only its state, so id, type and addresses stay as
        // they were until the next callback.
        _network.value = currentNetwork.copy(networkState = if (connected) NetworkState.CONNECTED else NetworkState.LOST)
    }

    override fun isConnected(): Boolean = currentNetwork.isConnected()

    /**
     * The id is the network's string form parsed as an Int; null or non-numeric text yields
     * NO_NETWORK_ID, e.g. "105" gives 105, no network gives -1.
     */
    private fun toModel(network: Network?, state: NetworkState) = NetworkModel(
        network?.toString()?.toIntOrNull() ?: NO_NETWORK_ID,
        state,
        getType(network),
        connectionInfo.MACAddress,
        connectionInfo.IPAddress
    )

    /**
     * WIFI is tested before ETHERNET and CELLULAR, so a network reporting both Wi-Fi and cellular
     * transports is typed WIFI; missing capabilities give UNRECOGNIZED.
     */
    private fun getType(network: Network?): NetworkType {
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        return when {
            capabilities == null -> NetworkType.UNRECOGNIZED
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            else -> NetworkType.UNRECOGNIZED
        }
    }

    companion object {
        private const val NO_NETWORK_ID = -1
    }
}
