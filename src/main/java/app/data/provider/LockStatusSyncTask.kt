/*
 * Reads the charger's lock state over Bluetooth, writes it into the sync entity and reports
 * success or failure to the pairing analytics tracker. A failed read leaves the entity unchanged
 * and becomes the task's result.
 */
package app.data.provider

import app.result.onFailure
import app.result.onSuccess
import app.result.map
import app.charger.factory.LockBluetoothDataSource
import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class LockStatusSyncTask(
    private val chargerId: Long,
    private val lockBluetoothDataSource: LockBluetoothDataSource,
    private val tracker: PairingAnalyticsTracker,
) : SyncTask  {

    override suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity> {
        return lockBluetoothDataSource.getLockStatus(chargerId)
            .map { isLocked ->
                syncEntity.isLocked = isLocked
                syncEntity
            }
            .onSuccess { tracker.trackLockStatusSuccess() }
            .onFailure { tracker.trackLockStatusFailure(it) }
    }
}
