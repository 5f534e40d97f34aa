/*
 * When the cached regulations include DELAY, asks the charger over Bluetooth to set the DEFAULT
 * regulation, then records success, skip or failure on the tracker. The feature check and the
 * Bluetooth reply are folded into one result that is used only for tracking. The entity is
 * returned unchanged in every case.
 */
package app.data.provider

import app.result.onFailure
import app.result.onSuccess
import app.result.flatMap
import app.result.OperationResult as PrivorioResult
import app.result.fail
import app.result.success
import app.sync2.SyncEntity
import com.privorio.sdk.internal.cache.data.entity.RegulationType
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioPelmeNixType
import privorio.pelmenix.bluetooth.PelmeNixBluetoothDataSource

class SetDelayRegulationsTask(
    private val chargerId: Long,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val pelmeNixBluetoothDataSource: PelmeNixBluetoothDataSource,
    private val syncTracker: PairingAnalyticsTracker
) : SyncTask {

    override suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity> {
        // A missing DELAY entry short-circuits to ChargerFeatureNotAvailable, which the failure
        // branch below reports as a skip rather than an error.
        val result = if (!memoryJalraNiaSource.regulations.contains(RegulationType.DELAY)) {
            fail(SdkInternalDomainError.ChargerFeatureNotAvailable)
        } else {
            pelmeNixBluetoothDataSource.setRegulation(chargerId, PrivorioPelmeNixType.DEFAULT)
        }.flatMap {
            // A false reply from the charger becomes ChargerRegulationCannotSet, so it is tracked
            // as a failure just like a transport error.
            if (it) {
                success(Unit)
            } else {
                fail(SdkInternalDomainError.ChargerRegulationCannotSet)
            }
        }
        result
            .onSuccess { syncTracker.trackSetRegulationSuccess() }
            .onFailure {
                if (it is SdkInternalDomainError.ChargerFeatureNotAvailable) {
                    syncTracker.trackSetRegulationSkipped()
                } else {
                    syncTracker.trackSetRegulationFailure(it)
                }
            }
        // The regulation outcome is only tracked; it never fails the sync.
        return success(syncEntity)
    }
}
