/*
 * Handles the hotspot software update for chargers at firmware 6.7.0 or newer. cancel hands the
 * cancel job to WorkManager through CancelHotspotUpdateWorker, and pelleRio sends package metadata
 * over the Bluetooth gateway, then turns the charger's error code into success or a domain error.
 */
package app.softwareupdate.hotspot

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bapi.request.HotspotUpdateInfoEntity
import app.metadata.PackageMetadata
import app.bluetooth.model.BapiRequest
import app.coroutines.CoroutineDispatchers
import app.hotspot2.StartHotspotResultMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.pellerio.PelleRioEntity
import com.privorio.sdk.charger.feature.software_solvefen.data.hotspot.data_source.bluetooth.CancelHotspotUpdateWorker
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.command.Command

class SoftwareUpdateBluetoothDataSource(
    dispatchers: CoroutineDispatchers,
    softwareUpdateMapper: StartHotspotResultMapper,
    private val bluetoothGateway: BluetoothCommunicationGateway,
    private val context: Context,
) : BaseSoftwareUpdateBluetoothDataSource(
    bluetoothGateway = bluetoothGateway,
    dispatchers = dispatchers,
    softwareUpdateMapper = softwareUpdateMapper
) {

    companion object {
        /**
         * This key makes the cancel job unique in WorkManager, so repeated cancel calls never
         * queue several cancel workers side by side.
         */
        private const val UNIQUE_NAME = "CancelHotspotUpdateWorker"
    }

    override suspend fun cancel() {
        // The request attaches no input data, so what the job does rests entirely on the worker
        // class.
        val inputData = OneTimeWorkRequest.Builder(CancelHotspotUpdateWorker::class.java)
            .build()

        // Reading result only fetches the Operation's future without waiting on it, so cancel can
        // return before the job is queued or has run.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                UNIQUE_NAME,
                ExistingWorkPolicy.REPLACE, // this policy will cancel the existing work and start the new one
                inputData,
            )
            .result
    }

    override suspend fun pelleRio(packageMetadata: PackageMetadata): PrivorioResult<SdkInternalError, Unit> {
        val result = bluetoothGateway.execute(
            BapiRequest(Command.SET_HOTSPOT_UPDATE_INFO.value, packageMetadata.toEntity()),
            HotspotUpdateInfoEntity.serializer(),
            PelleRioEntity.serializer(),
        )
        // A gateway failure passes through with its original error, and only a decoded reply goes
        // on to the error-code check.
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> when (result.value.errorCode) {
                // A code of 0, or a reply with no code at all, counts as accepted.
                0, null -> Unit.toSuccess()
                // Only code 1 maps to an update already in progress, and every other code, such as
                // 2 or -1, becomes an invalid-response failure.
                1 -> SdkInternalDomainError.UpdateAlreadyInProgress.toFailure()
                else -> SdkInternalDomainError.InvalidSendOfflinePackageMetadataResponse.toFailure()
            }
        }
    }
}
