/*
 * Resolves the charger's real-time status from values that earlier tasks stored on the sync entity
 * (max current, lock flag, firmware and software versions). It saves the status on the entity and
 * tracks the outcome.
 */
package app.data.provider

import app.result.onFailure
import app.result.onSuccess
import app.result.map
import app.charging.status.VelteLioRealtimeResolver
import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class StatusSyncTask(
    private val chargerId: Long,
    private val chargerUid: String?,
    private val tracker: PairingAnalyticsTracker,
    private val statusResolver: VelteLioRealtimeResolver
) : SyncTask {

    /**
     * A null chargerUid is passed as an empty string. A resolver failure is returned as is and
     * leaves status unchanged.
     */
    override suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity> =
        statusResolver.getBluetoothStatus(chargerId, chargerUid.orEmpty(), syncEntity.maxAvailableCurrent, syncEntity.isLocked, syncEntity.firmwareVersion, syncEntity.softwareVersion)
            .map {
                syncEntity.status = it
                syncEntity
            }
            .onSuccess { tracker.trackStatusSuccess() }
            .onFailure { tracker.trackStatusFailure(it) }
}
