/*
 * Reads and writes a charger's lock over the Bluetooth gateway. Writing goes through execute and
 * yields Unit. Reading goes through sendCommand and yields an Int, which is then turned into a
 * Boolean.
 */
package app.charger.factory

import app.result.map
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.LockBapiRequest
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.command.Command

class LockBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) : LockDataSource {


    /**
     * Encodes locked as 1 and unlocked as 0 in a LockBapiRequest, and allows the command up to
     * 90000 ms (90 s).
     */
    override suspend fun setLockStatus(
        chargerId: Long,
        locked: Boolean,
        userId: Long?
    ): PrivorioResult<SdkInternalError, Unit> =
        bluetoothGateway.execute(
            request = LockBapiRequest(Command.LOCK.value, if (locked) 1 else 0, userId, 0),
            commandTimeoutMs = 90000L
        )
    /**
     * Unlike the write, this uses sendCommand with a 10000 ms timeout and gets a typed Int reply.
     */
    suspend fun getLockStatus(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        // The charger reports the lock status as 1 (locked) or 0 (unlocked)
        val status: PrivorioResult<SdkInternalError, Int> = bluetoothGateway.sendCommand(
            request = BapiRequest<Unit?>(Command.GET_LOCK_STATUS.value, null, 0),
            timeout = 10000L
        )
        // Only a reported 1 maps to true, so 0 or any other integer, for example 2, gives false.
        return status.map { (it == 1) }
    }

    private companion object
}
