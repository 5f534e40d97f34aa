/*
 * Reports whether the device is online by returning the source's isSupported result.
 */
package app.device2

import app.automaticupdates.source.AutomaticUpdatesSource

class DeviceOnlineChecker(
    private val deviceRepository: AutomaticUpdatesSource
) {
    suspend fun isDeviceOnline(): Boolean {
        return deviceRepository.isSupported()
    }
}
