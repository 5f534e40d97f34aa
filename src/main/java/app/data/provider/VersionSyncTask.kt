/*
 * Reads the charger's version data over Bluetooth and copies it onto the sync entity. On success
 * it tracks the event and enqueues background work that reports the versions for this charger.
 * applyVersionResponse fills the entity before onSuccess runs, so reportVersion reads the freshly
 * set fields. On failure only the tracker is notified and no work is scheduled.
 */
package app.data.provider

import app.charger.version.ChargerVersionBluetoothDataSource
import app.result.OperationResult as PrivorioResult
import app.result.map
import app.result.onFailure
import app.result.onSuccess
import app.sync2.FirmwareExtraInfo
import app.sync2.SyncEntity
import app.sync2.isFirmwareExtraInfoComplete
import bapi.response.ChargerVersionsBapiResponse
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class VersionSyncTask(
    private val chargerId: Long,
    private val chargerVersionBluetoothDataSource: ChargerVersionBluetoothDataSource,
    private val tracker: PairingAnalyticsTracker,
    private val workerManager: ChargerWorkScheduler
) : SyncTask {

    override suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity> =
        chargerVersionBluetoothDataSource.getChargerVersion()
            .map { response -> syncEntity.also { applyVersionResponse(response, it) } }
            .onSuccess {
                tracker.trackVersionSuccess()
                reportVersion(chargerId, it)
            }
            .onFailure {
                tracker.trackVersionFailure(it)
            }

    private fun applyVersionResponse(
        response: ChargerVersionsBapiResponse,
        syncEntity: SyncEntity
    ) {
        // Missing software and database versions fall back to an empty string and 0. The status
        // task and the reported databaseVersion text ("0") therefore never get null for these.
        syncEntity.firmwareVersion = response.firmwareVersion.toString()
        syncEntity.softwareVersion = response.softwareVersion ?: ""
        syncEntity.dbVersion = response.databaseVersion ?: 0
        syncEntity.coreFreq = response.coreFreq
        syncEntity.gpuMem = response.gpuMem
        syncEntity.startX = response.startX
        // The extra info is kept only when isFirmwareExtraInfoComplete accepts it. Otherwise the
        // field is set to null, replacing any earlier value.
        syncEntity.firmwareExtraInfo = FirmwareExtraInfo().apply {
            sunspecVersion = response.sunspecVersion
            sunspecCrc = response.sunspecCrc
            ieee2030Version = response.ieee2030Version
            ieee2030Crc = response.ieee2030Crc
            firmwareCrc = response.firmwareCrc
            ieee1547Version = response.ieee1547Version
            ieee1547Crc = response.ieee1547Crc
            upmVersion = response.upmVersion
            upmCrc = response.upmCrc
            safetyVersion = response.safetyVersion
            safetyCrc = response.safetyCrc
        }.takeIf { it.isFirmwareExtraInfoComplete() }
    }

    /**
     * Hands the enqueue call the values just written to the entity, with dbVersion converted to
     * text.
     */
    private fun reportVersion(
        chargerId: Long,
        syncEntity: SyncEntity
    ) {
        workerManager.enqueueChargerVersion(
            chargerId = chargerId,
            firmwareVersion = syncEntity.firmwareVersion,
            softwareVersion = syncEntity.softwareVersion,
            databaseVersion = syncEntity.dbVersion.toString(),
            coreFreq = syncEntity.coreFreq,
            gpuMem = syncEntity.gpuMem,
            startX = syncEntity.startX
        )
    }
}
