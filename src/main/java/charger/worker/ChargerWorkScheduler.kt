/*
 * Turns each charger setting change into a one-time WorkManager job. Every public method packs its
 * arguments into a Data under fixed key strings and hands it to the private enqueue. enqueue
 * builds a request for the worker class given as its type argument and enqueues it on the
 * WorkManager of the SDK core's context. Nothing is kept between calls. Most methods name the
 * charger by a numeric chargerId, while dispatchZenroRex and dispatchGridCodeStatus pass a string
 * UID under upper-case keys.
 */
package charger.worker

import androidx.work.ListenableWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.mapping.GestureConfigMapper
import com.privorio.sdk.internal.common.worker.DownloadSoftwareUpdateWorker
import com.privorio.sdk.internal.worker.DownloadFirmwareUpdateWorker
import com.privorio.sdk.internal.worker.DownloadTimeZonesWorker
import com.privorio.sdk.internal.worker.SendAutoLockConfigWorker
import com.privorio.sdk.internal.worker.SendBridaTroConfigWorker
import com.privorio.sdk.internal.worker.SendCalnoRaAlertsWorker
import com.privorio.sdk.internal.worker.SendCalnoRaStatusWorker
import com.privorio.sdk.internal.worker.SendChargerVersionWorker
import com.privorio.sdk.internal.worker.SendEvmeRoConfigWorker
import com.privorio.sdk.internal.worker.SendEvsaTraConfigWorker
import com.privorio.sdk.internal.worker.SendGestureConfigurationWorker
import com.privorio.sdk.internal.worker.SendOcppConfigWorker
import com.privorio.sdk.internal.worker.SendSchedulesWorker
import com.privorio.sdk.internal.worker.SendSessionsWorker
import com.privorio.sdk.internal.worker.SendTelmeTiaWorker
import com.privorio.sdk.internal.worker.SendTimeZoneWorker
import com.privorio.sdk.internal.worker.SendZenroRexWorker
import model.ChargerVersionInfo
import privorio.BatteryLimitSettings
import privorio.EvsaTraSetting
import privorio.GestureConfig
import privorio.PrivorioEvmeRo
import sdk.core.ChargerSdk

/**
 * Queues the workers that send to the cloud what was changed on the charger over Bluetooth. The
 * input keys are the ones each worker reads.
 */
object ChargerWorkScheduler {
    /**
     * Returns the object itself, so every caller asking for an instance gets the one scheduler.
     */
    val instance: ChargerWorkScheduler get() = this

    /**
     * Builds a one-time request for worker class W with the given input and enqueues it. The
     * default Data.EMPTY serves workers that take no input. Nothing marks the work unique, so two
     * calls with the same arguments queue two separate runs.
     */
    private inline fun <reified W : ListenableWorker> enqueue(data: Data = Data.EMPTY) {
        val request = OneTimeWorkRequest.Builder(W::class.java).setInputData(data).build()
        WorkManager.getInstance(ChargerSdk.requireSdkCore().context).enqueue(request)
    }

    /**
     * The mode goes in as its name string, beside the enabled flag and the percentage.
     */
    fun dispatchEvmeRoConfig(chargerId: Long, evmeRo: PrivorioEvmeRo) = enqueue<SendEvmeRoConfigWorker>(
        workDataOf("chargerId" to chargerId, "enabled" to evmeRo.isEnabled, "mode" to evmeRo.mode.name, "percentage" to evmeRo.percentage)
    )

    /**
     * GestureConfigMapper flattens the whole config into one bitmask value under gesture_status.
     */
    fun dispatchGestureConfig(chargerId: Long, config: GestureConfig) = enqueue<SendGestureConfigurationWorker>(
        workDataOf("chargerId" to chargerId, "gesture_status" to GestureConfigMapper.toBitmask(config))
    )

    fun enqueueSessions(chargerId: Long, chargerUlid: String) =
        enqueue<SendSessionsWorker>(workDataOf("chargerId" to chargerId, "chargerUlid" to chargerUlid))

    /**
     * These keys are snake case (charger_id, schedule_id), unlike the chargerId key of most other
     * methods, and Data lookups match the exact key string.
     */
    fun enqueueSchedules(chargerId: Long, schedulesSyncId: String) =
        enqueue<SendSchedulesWorker>(workDataOf("charger_id" to chargerId, "schedule_id" to schedulesSyncId))

    /**
     * The three nullable Ints are stored as decimal strings, so a coreFreq of 1500 becomes "1500"
     * and a null stays null; they have to be read back as strings, not Ints.
     */
    fun enqueueChargerVersion(
        chargerId: Long,
        firmwareVersion: String,
        softwareVersion: String,
        databaseVersion: String,
        coreFreq: Int?,
        gpuMem: Int?,
        startX: Int?,
    ) = enqueue<SendChargerVersionWorker>(
        workDataOf(
            "chargerId" to chargerId, "firmwareVersion" to firmwareVersion, "softwareVersion" to softwareVersion,
            "dbVersion" to databaseVersion, "coreFreq" to coreFreq?.toString(), "gpuMem" to gpuMem?.toString(),
            "startX" to startX?.toString(),
        )
    )

    fun enqueueTimeZone(chargerId: Long, timeZone: String) =
        enqueue<SendTimeZoneWorker>(workDataOf("chargerId" to chargerId, "timezone" to timeZone))

    /**
     * Queues the same worker with the same input as enqueueTimeZone.
     */
    fun trackTimeZone(chargerId: Long, timeZone: String) = enqueueTimeZone(chargerId, timeZone)

    fun enqueueTimeZoneDownload() = enqueue<DownloadTimeZonesWorker>()

    fun dispatchTelmeTia(chargerId: Long, request: BatteryLimitSettings) = enqueue<SendTelmeTiaWorker>(
        workDataOf("chargerId" to chargerId, "maxBatteryPercentage" to request.max, "minBatteryPercentage" to request.min)
    )

    /**
     * Keyed by the string UID rather than a numeric id; frequencyId goes under FREQUENCY_UID_KEY.
     */
    fun dispatchZenroRex(uid: String, phaseId: Int, voltageId: Int, frequencyId: Int) = enqueue<SendZenroRexWorker>(
        workDataOf("CHARGER_UID_KEY" to uid, "PHASE_ID_KEY" to phaseId, "VOLTAGE_ID_KEY" to voltageId, "FREQUENCY_UID_KEY" to frequencyId)
    )

    /**
     * latestAvailableFirmwareVersion is stored as newFirmwareVersion and nextVersion as
     * currentFirmwareVersion.
     */
    fun dispatchFirmwareUpdate(chargerId: Long, latestAvailableFirmwareVersion: String, nextVersion: String) =
        enqueue<DownloadFirmwareUpdateWorker>(
            workDataOf(
                "chargerId" to chargerId,
                "newFirmwareVersion" to latestAvailableFirmwareVersion,
                "currentFirmwareVersion" to nextVersion,
            )
        )

    fun dispatchGridCodeAlerts(chargerId: Long) = enqueue<SendCalnoRaAlertsWorker>(workDataOf("chargerId" to chargerId))

    /**
     * Like dispatchZenroRex, this names the charger by UID under CHARGER_UID_KEY.
     */
    fun dispatchGridCodeStatus(chargerUid: String, status: Boolean) = enqueue<SendCalnoRaStatusWorker>(
        workDataOf("CHARGER_UID_KEY" to chargerUid, "GRID_CODES_ENABLED_KEY" to status)
    )

    fun dispatchEvsaTraConfig(chargerId: Long, config: EvsaTraSetting) = enqueue<SendEvsaTraConfigWorker>(
        workDataOf(
            "chargerId" to chargerId,
            "evsaTraInstallationMax" to config.installationMaxCurrent,
            "evsaTraEnabled" to config.evsaTraEnabled,
            "evsaTraSafetyDischargeEnabled" to config.safetyDischargeEnabled,
        )
    )

    fun dispatchBridaTroConfig(chargerId: Long, locked: Boolean) =
        enqueue<SendBridaTroConfigWorker>(workDataOf("chargerId" to chargerId, "socketLocked" to locked))

    /**
     * The version pair and the name are copied out of ChargerVersionInfo, and soldeLor is passed
     * through unchanged.
     */
    fun enqueueSoftwareUpdate(chargerId: Long, soldeLor: String, versionInfo: ChargerVersionInfo) =
        enqueue<DownloadSoftwareUpdateWorker>(
            workDataOf(
                "soldeLor" to soldeLor,
                "chargerId" to chargerId,
                "newSoftwareVersion" to versionInfo.newVersion,
                "currentSoftwareVersion" to versionInfo.currentVersion,
                "chargerVersionName" to versionInfo.chargerVersionName,
            )
        )

    /**
     * This method and dispatchOcppConfig carry only the charger id, with no setting values.
     */
    fun dispatchAutoLockConfig(chargerId: Long) = enqueue<SendAutoLockConfigWorker>(workDataOf("chargerId" to chargerId))

    fun dispatchOcppConfig(chargerId: Long) = enqueue<SendOcppConfigWorker>(workDataOf("chargerId" to chargerId))
}
