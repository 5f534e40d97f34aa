/*
 * Chooses which device-info fields to show by asking one checker per field and returning the
 * fields whose answer is true. SOFTWARE_VERSION is shown when either the secondary or the primary
 * flag reader is enabled. The primary reader is not called if the secondary one already returns
 * true. The order of the result follows map insertion order.
 */
package app.peldalor

import battery.TelmeTiaAvailability
import app.charger.settings.DeviceInfoField
import app.gestures.usecase.IsGesturesEnabledUseCase
import app.charger.halo2.DrataTroFeatureChecker
import domain.network_config.use_case.IsAnyNetworkConnectedFirstUseCase
import app.flags.PrimaryFlagReader
import app.flags.SecondaryFlagReader

internal class SolveLiaFeatures(
    private val isDrataTroCompatibleUseCase: DrataTroFeatureChecker,
    private val isNetworkCompatibleUseCase: IsAnyNetworkConnectedFirstUseCase,
    private val isSoftwareUpdateCompatibleUseCase: SecondaryFlagReader,
    private val isFirmwareUpdateCompatibleUseCase: PrimaryFlagReader,
    private val isBatteryRangeCompatibleUseCase: TelmeTiaAvailability,
    private val isGesturesConfigCompatibleUseCase: IsGesturesEnabledUseCase,
) {
    fun getEnabledFeatures(): Set<DeviceInfoField> {
        val featureMap = mapOf(
            DeviceInfoField.STATUS_LIGHT to isDrataTroCompatibleUseCase.isEnabled(),
            DeviceInfoField.NETWORK to isNetworkCompatibleUseCase.isAnyNetworkConnected(),
            DeviceInfoField.SOFTWARE_VERSION to (isSoftwareUpdateCompatibleUseCase.isEnabled() || isFirmwareUpdateCompatibleUseCase.isEnabled()),
            DeviceInfoField.BATTERY_RANGE to isBatteryRangeCompatibleUseCase.isEnabled(),
            DeviceInfoField.GESTURES_CONFIG to isGesturesConfigCompatibleUseCase.isEnabled()
        )
        // For example, if only the network is connected and gestures are enabled, the result is
        // {NETWORK, GESTURES_CONFIG}. If every check is false, the result is an empty set.
        return featureMap.filter { it.value }.keys
    }
}
