/*
 * Cloud-backed FirmwareUpdateRepository: checkUpdate asks CloudApi for update status and
 * recordUpdateVersion passes a chosen update to ChargerWorkScheduler. The repository members
 * getBluetoothName, observeUpdateProgress and cancelUpdate answer ChargerFeatureNotAvailable
 * instead of doing any work.
 */
package firmware2

import app.remote.CloudApi
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import app.result.OperationResult as PrivorioResult
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.firmware3.FirmwareUpdateStatusEntity
import firmwareupdate.FirmwareUpdateProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FirmwareUpdateCloudDataSource(private val api: CloudApi) : FirmwareUpdateRepository {

    override suspend fun getBluetoothName(): PrivorioResult<SdkInternalDomainError, String> {
        return SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    }

    suspend fun checkUpdate(chargerId: Long): PrivorioResult<SdkInternalError, FirmwareUpdateStatusEntity> {
        // The first when only reshapes a successful payload into FirmwareUpdateStatusEntity and
        // passes errors through unchanged, so the second when can convert every failure in one
        // place.
        val response = when (val response = api.getSymeToCheck(chargerId)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
            is PrivorioResult.Success -> {
                val checkUpdate = response.value
                val entity = checkUpdate.data
                FirmwareUpdateStatusEntity(
                    updateAvailable = entity.updateAvailable,
                    currentVersion = entity.currentVersion,
                    latestVersion = entity.latestVersion,
                ).toSuccess()
            }
        }

        // Success values are rewrapped as they are; only failures go through toApiError to match
        // the SdkInternalError type of the result.
        return when (response) {
            is PrivorioResult.Failure -> PrivorioResult.failure(response.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(response.value)
        }
    }

    suspend fun recordUpdateVersion(
        chargerId: Long,
        newVersion: String,
        currentVersion: String
    ): PrivorioResult<SdkInternalError, Unit> {
        // The dispatch call returns nothing that is checked, so this method reports success as
        // soon as the dispatch call returns.
        ChargerWorkScheduler.dispatchFirmwareUpdate(chargerId, newVersion, currentVersion)
        return Unit.toSuccess()
    }

    override fun observeUpdateProgress(
        bluetoothName: String, kernelFile: String, firmwareFile: String
    ): Flow<FirmwareUpdateProgress.Error> {
        // A one-element flow: it emits a single Error and then completes, so a collector ends at
        // once instead of waiting for progress.
        return flowOf(FirmwareUpdateProgress.Error(SdkInternalDomainError.ChargerFeatureNotAvailable))
    }

    override suspend fun cancelUpdate(): PrivorioResult<SdkInternalError, Unit> {
        return SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    }
}
