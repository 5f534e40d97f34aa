package app.domain.connectivity

import app.network.connectivity.ConnectivityChecker

/**
 * Whether the phone routes its traffic through a VPN, which blocks the hotspot update.
 */
class HasMobileDeviceActiveVpnUseCase(private val connectivityChecker: ConnectivityChecker) {
    operator fun invoke(): Boolean = connectivityChecker.isVpnActive()
}
