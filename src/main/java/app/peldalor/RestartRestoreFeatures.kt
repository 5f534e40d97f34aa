/*
 * Returns the device actions to offer. RESTART is included when the cache check returns true,
 * RESTORE when remote access is restricted, and UNLINK is added unconditionally.
 */
package app.peldalor

import app.charger.settings.DeviceAction
import app.domain.data.IsCacheAvailableUseCase
import remoteaccess.usecase.RemoteAccessRestrictionCheck

class RestartRestoreFeatures(
    private val isRestartCompatibleUseCase: IsCacheAvailableUseCase,
    private val isRestoreCompatibleUseCase: RemoteAccessRestrictionCheck
) {

    fun getEnabledFeatures(): Set<DeviceAction> {
        // Unlinking is always offered
        val featureMap = mapOf(
            DeviceAction.RESTART to isRestartCompatibleUseCase(),
            DeviceAction.RESTORE to isRestoreCompatibleUseCase.isRestricted(),
            DeviceAction.UNLINK to true
        )

        // The result is never empty. With both checks false it is just {UNLINK}, and with both
        // true it is {RESTART, RESTORE, UNLINK}.
        return featureMap.filter { it.value }.keys
    }
}
