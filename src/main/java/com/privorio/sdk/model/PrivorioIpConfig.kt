/*
 * Describes the IP settings for a Wi-Fi or Ethernet interface, which are either obtained by DHCP
 * or set by hand. The factory functions build these two shapes: createDhcp leaves every address
 * null, while createManual fills all five addresses and switches the mode to MANUAL. The mode and
 * the addresses are mutable vars, so equals and hashCode reflect their current values.
 */
package com.privorio.sdk.model

class PrivorioIpConfig(
    val type: NetworkType,
    var ipMode: Mode = Mode.DHCP,
    var ip: String? = null,
    var gateway: String? = null,
    var netmask: String? = null,
    var dns: String? = null,
    var dns2: String? = null,
) {
    enum class Mode(val mode: Int) {
        DHCP(0),
        MANUAL(1);

        companion object {
            /**
             * Falls back to DHCP for a null or unknown code; for example, 7 gives DHCP.
             */
            fun fromValue(value: Int?): Mode {
                Mode.values().forEach {
                    if (value != null) {
                        if (it.mode == value) return it
                    }
                }
                return DHCP
            }
        }
    }

    enum class NetworkType(val type: String) {
        WIFI("wifi"),
        ETHERNET("eth");

        companion object {
            /**
             * Matches the string exactly, case included, and falls back to WIFI otherwise. So
             * "eth" gives ETHERNET, but "ETH" or "lte" gives WIFI.
             */
            fun fromType(value: String): NetworkType {
                NetworkType.values().forEach {
                    if (it.type == value)  return it
                }
                return WIFI
            }
        }
    }

    companion object {
        fun createDhcp(networkType: NetworkType): PrivorioIpConfig {
            return PrivorioIpConfig(type = networkType)
        }

        /**
         * The parameters come in the order gateway, ip, netMask, which differs from the field
         * order, so callers passing arguments by position must follow this list.
         */
        fun createManual(
            networkType: NetworkType,
            gateway: String,
            ip: String,
            netMask: String,
            dns: String,
            dns2: String
        ): PrivorioIpConfig {
            return PrivorioIpConfig(type = networkType).apply {
                this.ipMode = Mode.MANUAL
                this.gateway = gateway
                this.netmask = netMask
                this.ip = ip
                this.dns = dns
                this.dns2 = dns2
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivorioIpConfig) return false

        if (type != other.type) return false
        if (ipMode != other.ipMode) return false
        if (ip != other.ip) return false
        if (gateway != other.gateway) return false
        if (netmask != other.netmask) return false
        if (dns != other.dns) return false
        if (dns2 != other.dns2) return false

        return true
    }

    /**
     * Because the fields are vars, changing one after the object is placed in a hash-based set or
     * map changes this hash, and the entry can no longer be found.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + ipMode.hashCode()
        result = 31 * result + (ip?.hashCode() ?: 0)
        result = 31 * result + (gateway?.hashCode() ?: 0)
        result = 31 * result + (netmask?.hashCode() ?: 0)
        result = 31 * result + (dns?.hashCode() ?: 0)
        result = 31 * result + (dns2?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioIpConfig(type=$type, ipMode=$ipMode, ip=$ip, gateway=$gateway, netmask=$netmask, dns=$dns, dns2=$dns2)"
    }
}
