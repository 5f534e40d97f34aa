/*
 * Supplies a fixed power meter status as device info, with no I/O and no failure path.
 */
package app.settings5

import app.error.ApiError
import app.charger.feature2.DeviceInfoProvider
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus

/**
 * Implémentation qui renvoie toujours le même statut.
 */
class DefaultSettingsProvider() : DeviceInfoProvider {

    /**
     * Each call builds a new status that is installed and compliant but not battery compliant, and
     * always wraps it as a success.
     */
    override suspend fun getDeviceInfo(): PrivorioResult<ApiError, PowerMeterStatus> =
        PowerMeterStatus(
            installed = true,
            compliant = true,
            batteryCompliant = false,
        ).toSuccess()
}
