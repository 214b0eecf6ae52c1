/*
 * Reports the device's IPv4 and MAC addresses by scanning network interfaces and reading sysfs
 * files. IPAddress takes the first non-loopback IPv4 address found and falls back to a loopback
 * default. MACAddress first tries two sysfs files for the Ethernet address. If both are blank, it
 * uses the hardware address of the interface that owns that IPv4 address. It returns the result
 * with separators removed.
 */
package com.prilazo.alto.browser.arch.component.manager.connection

import com.prilazo.alto.browser.domain.common.manager.connection.ConnectionInfo

import java.io.BufferedReader
import java.io.FileReader
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

class ImplConnectionInfo : ConnectionInfo {

    /**
     * Any exception, or finding no IPv4 address, yields DEFAULT_IP. Text after a '%' interface
     * marker is cut off before the address is upper-cased.
     */
    override val IPAddress: String get() {
        return try {
            getAddress()?.hostAddress?.let { ip ->
                val interfaceMarkerPosition = ip.indexOf('%')
                if (interfaceMarkerPosition >= 0) ip.substring(0, interfaceMarkerPosition)
                else ip
            }?.uppercase(Locale.getDefault()) ?: DEFAULT_IP
        } catch (e: Exception) {
            DEFAULT_IP
        }
    }

    override val MACAddress: String get() {
        // The default path is read first, and the second sysfs path only when the first gives
        // blank text.
        val ethernetMac =
            getEthernetMacAddress().takeIf {
                it.isNotBlank()
            } ?: getEthernetMacAddress(ETH_MAC_PATH_AMLOGIC)

        return when {
            // Non-word characters are stripped, so 'AA:BB:CC:DD:EE:FF' becomes 'AABBCCDDEEFF'. If
            // no source yields text, the result is empty.
            ethernetMac.isBlank() ->
                getMacAddress().takeIf { it.isNotBlank() }
                    ?.run { replace("\\W+".toRegex(), "") } ?: ""

            else -> ethernetMac.run {
                replace("\\W+".toRegex(), "")
            }
        }
    }

    private fun getAddress(): InetAddress? {
        // Interfaces and addresses are checked in enumeration order and the first match wins.
        for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (address in Collections.list(networkInterface.inetAddresses)) {
                if (isIP4Address(address)) {
                    return address
                }
            }
        }
        return null
    }

    private fun isIP4Address(address: InetAddress): Boolean {
        return !address.isLoopbackAddress && address is Inet4Address
    }

    private fun getEthernetMacAddress(filePath: String = ETH_MAC_PATH_GLOBAL): String {
        // Keeps 17 characters, the length of 'AA:BB:CC:DD:EE:FF', which drops a trailing newline.
        // A missing or shorter file throws, and the catch returns an empty string.
        return try {
            loadFileAsString(filePath).uppercase(Locale.getDefault())
                .substring(
                    0,
                    17
                )
        } catch (exception: Exception) {
            ""
        }
    }

    private fun getMacAddress(): String {
        return try {
            // If no IPv4 address or matching interface exists, the resulting exception is caught
            // and an empty string returned.
            val macBytes =
                NetworkInterface.getByInetAddress(getAddress()).hardwareAddress ?: return ""

            // Each byte becomes two upper-case hex digits plus a colon, so bytes 0x0A, 0x1B give
            // '0A:1B:'. The last colon is then deleted.
            StringBuilder().also { result ->
                macBytes.forEach { b ->
                    result.append("%02X:".format(b))
                }

                if (result.isNotEmpty()) {
                    result.deleteCharAt(result.length - 1)
                }
            }.toString()
        } catch (e: Exception) {
            ""
        }
    }

    private fun loadFileAsString(filePath: String): String {
        // The whole file is read in 1024-character chunks until read returns -1.
        val fileData = StringBuffer(1000)
        val reader = BufferedReader(FileReader(filePath))
        val buf = CharArray(1024)
        var numRead = 0
        while (reader.read(buf).also { numRead = it } != -1) {
            val readData = String(buf, 0, numRead)
            fileData.append(readData)
        }
        reader.close()
        return fileData.toString()
    }

    companion object {
        private const val DEFAULT_IP = "127.0.0.1"
        private const val ETH_MAC_PATH_GLOBAL = "/sys/class/net/eth0/address"
        private const val ETH_MAC_PATH_AMLOGIC = "/sys/class/efuse/mac"
    }
}
