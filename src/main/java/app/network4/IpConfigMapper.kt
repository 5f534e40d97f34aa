/*
 * Translates IP settings in both directions between the app model and the charger library. STATIC
 * maps to the library's MANUAL mode.
 */
package app.network4

import app.network3.IpConfig
import privorio.PrivorioIpConfig as ChargerIpConfig

class IpConfigMapper {
    fun toChargerIpConfig(ipConfig: IpConfig) =
        when (ipConfig.mode) {
            // In DHCP mode the stored address, gateway, mask and DNS fields are dropped, and the
            // library's default config is used instead.
            IpConfig.IpMode.DHCP -> ChargerIpConfig.defaultConfig()
            // The argument order is gateway, address, mask, dns1, dns2, with the gateway first.
            IpConfig.IpMode.STATIC -> ChargerIpConfig.manualConfig(ipConfig.gateway,
                ipConfig.ipAddress,
                ipConfig.mask,
                ipConfig.dns1,
                ipConfig.dns2)
        }

    fun toIpConfigMode(ipConfigMode: ChargerIpConfig.IpMode) =
        when (ipConfigMode) {
            ChargerIpConfig.IpMode.MANUAL -> IpConfig.IpMode.STATIC
            ChargerIpConfig.IpMode.DHCP -> IpConfig.IpMode.DHCP
        }
}
