/*
 * Describes IP settings for a network interface, defaulting to DHCP with every address field null.
 * Two factory functions build either that default or a manual setup, and nested enums map integer
 * modes and interface labels.
 */
package privorio

data class PrivorioIpConfig(
    val ipMode: IpMode = IpMode.DHCP,
    val ip: String? = null,
    val gateway: String? = null,
    val netmask: String? = null,
    val dns: String? = null,
    val dns2: String? = null,
) {
    enum class IpMode(val mode: Int) {
        DHCP(0),
        MANUAL(1);

        companion object {
            /**
             * A null or unknown mode, such as 7, yields DHCP.
             */
            fun fromMode(value: Int?): IpMode =
                entries.find { value != null && it.mode == value } ?: DHCP
        }
    }

    enum class InterfaceType(val type: String) {
        WIFI("wifi"),
        ETHERNET("eth"),
    }

    companion object PrivorioIpConfigCompanion {
        fun defaultConfig(): PrivorioIpConfig {
            return PrivorioIpConfig()
        }

        fun manualConfig(
            gateway: String,
            ip: String,
            netMask: String,
            dns: String,
            dns2: String
        ): PrivorioIpConfig {
            // The constructor takes ip before gateway, the reverse of this function's parameter
            // order, so these positions must be kept in step.
            return PrivorioIpConfig(IpMode.MANUAL, ip, gateway, netMask, dns, dns2)
        }
    }
}
