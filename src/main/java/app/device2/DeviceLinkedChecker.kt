/*
 * Reports whether the device is linked by returning the source's isEnabled result.
 */
package app.device2

import app.automaticupdates.source.AutomaticUpdatesSource

class DeviceLinkedChecker(
    private val deviceRepository: AutomaticUpdatesSource
) {
    suspend fun isDeviceLinked(): Boolean {
        return deviceRepository.isEnabled()
    }
}
