/*
 * Form state for one network uplink's IP settings, holding the addressing mode and its address
 * fields as plain strings.
 */
package app.config4

import app.network3.IpConfig

data class IpAddressViewState(
    val ipMode: IpConfig.IpMode,
    val ip: String,
    val gateway: String,
    val mask: String,
    val dns1: String,
    val dns2: String
) {
    fun isStatic(): Boolean = ipMode == IpConfig.IpMode.STATIC

    companion object {
        /**
         * Starting value used before any configuration is loaded: DHCP mode with every address
         * field empty.
         */
        fun defaultDhcp() = IpAddressViewState(
            ipMode = IpConfig.IpMode.DHCP,
            ip = "",
            gateway = "",
            mask = "",
            dns1 = "",
            dns2 = ""
        )
    }
}
