/*
 * Converts a device network status into the app's NetworkStatus. The uplink type and connection
 * state go through the two injected mappers, and the addressing and Wi-Fi fields are copied across
 * unchanged.
 */
package app.network4

import app.network3.ConnectionState
import app.network3.NetworkStatus
import app.network3.UplinkType
import privorio.PrivorioNetworkStatus as DeviceNetworkStatus

/**
 * Maps the network status reported by the device to [NetworkStatus].
 */
class NetworkStatusMapper(
    private val networkTypeMapper: NetworkTypeMapper,
    private val networkConnectionStateMapper: ConnectionStateMapper
) {

    /**
     * Map from [DeviceNetworkStatus] to [NetworkStatus].
     */
    fun toNetworkState(networkStatus: DeviceNetworkStatus): NetworkStatus {
        // A null type becomes WIFI and a null state becomes NOT_CONNECTED, so a status with both
        // missing still maps. The mappers are called only for non-null values, and nulls in the
        // copied fields pass through as they are.
        return NetworkStatus(
            type = networkStatus.type?.let { networkTypeMapper.toNetworkType(it) } ?: UplinkType.WIFI,
            state = networkStatus.state?.let { networkConnectionStateMapper.toConnectionState(it) } ?: ConnectionState.NOT_CONNECTED,
            ip = networkStatus.ip,
            netmask = networkStatus.netmask,
            gateway = networkStatus.gateway,
            dns1 = networkStatus.dns1,
            dns2 = networkStatus.dns2,
            ssid = networkStatus.ssid,
            signal = networkStatus.signal
        )
    }
}
