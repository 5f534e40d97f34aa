/*
 * Writes the current compact timestamp from dateUtils to the charger when soldeLor supports
 * SET_TIME for the entity's firmware and software versions, then reports the outcome through
 * PairingAnalyticsTracker. An unsupported version yields success(Unit), so it is tracked as a time
 * success rather than a skip.
 */
package app.data.provider

import app.charger.time.ValtaRexBluetoothDataSource
import app.datetime.DateUtils
import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioSoldeLor

class SetTimeSyncTask(
    private val soldeLor : PrivorioSoldeLor,
    private val valtaRexBluetoothDataSource: ValtaRexBluetoothDataSource,
    private val tracker: PairingAnalyticsTracker,
    private val dateUtils: DateUtils,
) : SyncTask {

    override suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity> {
        val setTimeResult = if (soldeLor.isFeatureSupported(PrivorioSoldeLor.Feature.SET_TIME, syncEntity.firmwareVersion, syncEntity.softwareVersion))
            valtaRexBluetoothDataSource.setTime(dateUtils.getCompactTimestamp())
        else PrivorioResult.success(Unit)
        val result = if (setTimeResult is PrivorioResult.Failure) {
            PrivorioResult.failure(setTimeResult.error)
        } else {
            PrivorioResult.success(syncEntity)
        }
        if (result is PrivorioResult.Success) {
            tracker.trackTimeSuccess()
        }
        if (result is PrivorioResult.Failure) {
            tracker.trackTimeFailure(result.error)
        }
        // A failure is returned to the caller, unlike the time zone task, which swallows its
        // failures.
        return result
    }
}
