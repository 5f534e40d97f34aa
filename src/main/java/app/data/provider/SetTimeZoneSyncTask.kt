/*
 * Keeps the charger's time zone and the in-memory one in memoryJalraNiaSource in step during sync.
 * execute checks the TIMEZONE feature and reads the charger's zone. It then compares only whether
 * each side is non-UTC, and either does nothing, copies the charger's zone into memory, or writes
 * the memory zone to the charger and enqueues a worker. The outcome is mapped to syncEntity or an
 * error, tracked, and then always returned as success.
 */
package app.data.provider

import app.charger.timezone.TimeZoneBluetoothDataSource
import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import charger.worker.ChargerWorkScheduler
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.TimeZoneSetting

class SetTimeZoneSyncTask(
    private val chargerId: Long,
    private val model : PrivorioSoldeLor,
    private val timeZoneBluetoothDataSource: TimeZoneBluetoothDataSource,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val workerManager: ChargerWorkScheduler,
    private val tracker: PairingAnalyticsTracker,
) : SyncTask {

    /**
     * Reconciles the charger's time zone with the one held in memoryJalraNiaSource. An
     * unsupported TIMEZONE feature becomes ChargerFeatureNotAvailable, so it is tracked as skipped
     * rather than failed.
     */
    override suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity> {
        val getTimeZoneResult = if (!model.isFeatureSupported(PrivorioSoldeLor.Feature.TIMEZONE, syncEntity.firmwareVersion, syncEntity.softwareVersion))
            PrivorioResult.failure(SdkInternalDomainError.ChargerFeatureNotAvailable)
        else timeZoneBluetoothDataSource.getTimeZone(chargerId)
        val timeZoneResult = if (getTimeZoneResult is PrivorioResult.Failure) {
            PrivorioResult.failure(getTimeZoneResult.error)
        } else {
            // Only the timeZone string of the read value is kept; it may be null or blank, which
            // isNonUtc treats as UTC.
            PrivorioResult.success((getTimeZoneResult as PrivorioResult.Success).value.timeZone)
        }
        val result = if (timeZoneResult is PrivorioResult.Failure) {
            PrivorioResult.failure(timeZoneResult.error)
        } else {
            val timeZoneResultValue = (timeZoneResult as PrivorioResult.Success).value
            // Only non-UTC-ness is compared, so two different non-UTC zones count as equal and
            // nothing is written. Example: charger UTC with memory Europe/Paris takes the last
            // branch; charger Europe/Paris with memory UTC or null takes the middle one.
            if (timeZoneResultValue.isNonUtc() == memoryJalraNiaSource.timeZone.isNonUtc()) {
                PrivorioResult.success(true)
            } else if (timeZoneResultValue.isNonUtc()) {
                memoryJalraNiaSource.timeZone = timeZoneResultValue
                PrivorioResult.success(true)
            } else {
                // Reaching here means memory is non-UTC, so timeZone is neither null nor blank and
                // orEmpty does not change it.
                val setTimeZoneResult = timeZoneBluetoothDataSource.setTimeZone(chargerId, TimeZoneSetting(memoryJalraNiaSource.timeZone.orEmpty()))
                if (setTimeZoneResult is PrivorioResult.Success) {
                    // The worker is enqueued only after the charger accepted the write; a failed
                    // or false write enqueues nothing.
                    workerManager.enqueueTimeZone(chargerId, memoryJalraNiaSource.timeZone.orEmpty())
                }
                setTimeZoneResult
            }
        }
        val intermediateResult = if (result is PrivorioResult.Failure) {
            PrivorioResult.failure(result.error)
        } else {
            // A success carrying false, possible only from setTimeZone, becomes TimezoneNotSet and
            // is tracked as a failure.
            if((result as PrivorioResult.Success).value ) {
                PrivorioResult.success(syncEntity)
            } else {
                PrivorioResult.failure((SdkInternalDomainError.TimezoneNotSet))
            }
        }
        if (intermediateResult is PrivorioResult.Success) {
            tracker.trackTimeZoneSuccess()
        }
        if (intermediateResult is PrivorioResult.Failure) {
            val error = intermediateResult.error
            if (error is SdkInternalDomainError.ChargerFeatureNotAvailable) {
                tracker.trackTimeZoneSkipped()
            } else {
                tracker.trackTimeZoneFailure(intermediateResult.error)
            }
        }
        // Failures are only tracked; the sync itself goes on
        return if (intermediateResult is PrivorioResult.Failure) {
            PrivorioResult.success(syncEntity)
        } else {
            intermediateResult
        }
    }

    private fun String?.isNonUtc(): Boolean {
        // Null, blank and UTC in any casing, such as utc, all count as UTC.
        return !this.isNullOrBlank() && !this.equals("UTC", ignoreCase = true)
    }
}
