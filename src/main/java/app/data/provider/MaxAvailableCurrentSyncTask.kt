/*
 * Fetches the charger's maximum available current over Bluetooth, stores it on the sync entity and
 * tracks the outcome for analytics.
 */
package app.data.provider

import app.result.onFailure
import app.result.onSuccess
import app.result.map
import charger.current.bluetooth.MaxCurrentBluetoothDataSource
import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class MaxAvailableCurrentSyncTask(
    private val maxAvailableBluetoothDataSource: MaxCurrentBluetoothDataSource,
    private val tracker: PairingAnalyticsTracker
) : SyncTask {
    override suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity> =
        maxAvailableBluetoothDataSource.getMaxCurrent()
            .map {
                // StatusSyncTask passes this field to its resolver, so the value it sees there
                // depends on this task having run first.
                syncEntity.maxAvailableCurrent = it
                syncEntity
            }
            .onSuccess { tracker.trackMaxAvailableSuccess() }
            .onFailure { tracker.trackMaxAvailableFailure(it) }
}
