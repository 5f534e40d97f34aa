/*
 * Translates network settings between domain models and device requests and responses. It covers
 * IP mode requests, the list of network statuses, and proxy mode in both directions. The class
 * holds no state.
 */
package app.mapping

import bapi.request.SetIpModeRequest
import bapi.request.SetProxyModeRequest
import bapi.response.GetProxyModeEntity
import bapi.response.entity.NetworkStatusEntity
import privorio.PrivorioIpConfig as IpConfig
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.ProxyConfig

class NetworkConfigMapper {

    fun toNetworkConfig(
        networkType: IpConfig.InterfaceType,
        ipConfig: IpConfig
    ): SetIpModeRequest {
        // DHCP sends only mode and type. Any other mode also sends the static fields ip, gateway,
        // netmask, dns and dns2.
        return if (ipConfig.ipMode == IpConfig.IpMode.DHCP) {
            SetIpModeRequest(mode = ipConfig.ipMode.mode, type = networkType.type)
        } else {
            SetIpModeRequest(
                mode = ipConfig.ipMode.mode,
                ip = ipConfig.ip,
                gateway = ipConfig.gateway,
                netmask = ipConfig.netmask,
                dns = ipConfig.dns,
                dns2 = ipConfig.dns2,
                type = networkType.type
            )
        }
    }

    /**
     * A mode number with no match falls back to DHCP, as in IpMode.fromMode.
     */
    fun toIpMode(response: Int): IpConfig.IpMode {
        return IpConfig.IpMode.fromMode(response)
    }

    fun toNetworks(response: List<NetworkStatusEntity>): List<NetworkStatus> {
        // An entry whose type fromType cannot map gets a null type and is dropped after mapping,
        // so the result can be shorter than the input. A missing signal becomes 0.
        return response.map {
            NetworkStatus(
                type = NetworkStatus.ConnectionType.fromType(it.type),
                state = NetworkStatus.ConnectionState.fromType(it.state),
                ip = it.ip,
                netmask = it.netmask,
                gateway = it.gateway,
                dns1 = it.dns1,
                dns2 = it.dns2,
                ssid = it.ssid,
                signal = it.signal ?: 0
            )
        }.filter { it.type != null }
    }

    fun toRequestConfig(config: ProxyConfig): SetProxyModeRequest {
        // A null hostname is sent as an empty string and a null port as 0, so the request always
        // carries both values.
        return SetProxyModeRequest(
            mode = config.mode.type,
            hostname = config.hostName.orEmpty(),
            port = config.port ?: 0
        )
    }

    fun toConfig(config: GetProxyModeEntity): ProxyConfig {
        // The mode goes through ProxyMode.fromType, while hostname and port pass through
        // unchanged, with no defaults as in toRequestConfig.
        return ProxyConfig(
            mode = ProxyConfig.ProxyMode.fromType(config.mode),
            hostName = config.hostname,
            port = config.port
        )
    }
}
