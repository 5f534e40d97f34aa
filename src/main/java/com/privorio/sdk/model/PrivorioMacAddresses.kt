/*
 * Holds a WLAN and an Ethernet MAC address string as one immutable value, compared and hashed by
 * both fields.
 */
package com.privorio.sdk.model

class PrivorioMacAddresses(val wlanMacAddress: String,
                          val ethernetMacAddress: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivorioMacAddresses) return false

        if (wlanMacAddress != other.wlanMacAddress) return false
        if (ethernetMacAddress != other.ethernetMacAddress) return false

        return true
    }

    /**
     * For example, if both strings hashed to 1, the result would be 31 * 1 + 1 = 32.
     */
    override fun hashCode(): Int {
        var result = wlanMacAddress.hashCode()
        result = 31 * result + ethernetMacAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioMacAddresses(wlanMacAddress=$wlanMacAddress, ethernetMacAddress=$ethernetMacAddress)"
    }
}
