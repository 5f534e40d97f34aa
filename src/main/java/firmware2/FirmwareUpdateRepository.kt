/*
 * Contract for a firmware update run. getBluetoothName supplies the name that
 * observeUpdateProgress takes along with the kernel and firmware files, and cancelUpdate stops a
 * run.
 */
package firmware2

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import firmwareupdate.FirmwareUpdateProgress
import kotlinx.coroutines.flow.Flow

interface FirmwareUpdateRepository {
    suspend fun getBluetoothName(): PrivorioResult<SdkInternalDomainError, String>
    fun observeUpdateProgress(
        bluetoothName: String, kernelFile: String, firmwareFile: String
    ): Flow<FirmwareUpdateProgress>

    suspend fun cancelUpdate(): PrivorioResult<SdkInternalError, Unit>
}
