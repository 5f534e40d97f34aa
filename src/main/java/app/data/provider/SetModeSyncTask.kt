/*
 * Switches the charger to STREAM_MODE over Bluetooth as a sync step, unless the gateway reports
 * its formatted serial number as Nina, in which case the step passes through. The syncEntity comes
 * back unchanged, and nothing is reported to analytics.
 */
package app.data.provider

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.support.formatSerialNumber
import app.sync2.SyncEntity
import charger.status3.ChargerMode
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class SetModeSyncTask(
    private val chargerId: Long,
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
) : SyncTask {

    override suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity> {
        if (needsModeUpdate()) {
            val setModeResult = bluetoothCommunicationGateway.setMode(ChargerMode.STREAM_MODE)
            // The value of a successful setMode is ignored; only a Failure's error is carried into
            // the result.
            return if (setModeResult is PrivorioResult.Failure) {
                PrivorioResult.failure(setModeResult.error)
            } else {
                PrivorioResult.success(value = syncEntity)
            }
        }
        return PrivorioResult.success(value = syncEntity)
    }

    private fun needsModeUpdate(): Boolean {
        val serialNumber = chargerId.formatSerialNumber()
        return !bluetoothCommunicationGateway.isNina(serialNumber)
    }
}
