/*
 * Implements the Bluetooth PIN repository by handing each call to one collaborator. Single-charger
 * reads and saves go to the local data source, the bulk fetch goes to the cloud data source, and
 * sync requests go to the scheduler.
 */
package app.bluetooth.pin2

import app.peldenor.EvnoRelLocalDataSource
import app.charger.pin.ChargerPinState
import app.elroto.SyncPinsScheduler
import app.result.OperationResult as PrivorioResult
import evnorel.EvnoRelCloudDataSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import pinrepository.BluetoothPinRepository

/**
 * Bluetooth PIN repository backed by local and cloud data sources,
 * with sync scheduling delegated to a scheduler.
 */
class EvnoRelRepositoryImpl(
    private val localDataSource: EvnoRelLocalDataSource,
    private val cloudDataSource: EvnoRelCloudDataSource,
    private val syncScheduler: SyncPinsScheduler
) : BluetoothPinRepository {

    override suspend fun getPinsForCharger(chargerUid: String): PrivorioResult<SdkInternalError, ChargerPinState?> =
        localDataSource.getChargerPin(chargerUid)

    override suspend fun savePin(evnoRel: ChargerPinState) {
        localDataSource.savePin(evnoRel)
    }

    /**
     * The cloud list is returned as received and is not written to local storage here. Persisting
     * it takes separate savePin calls.
     */
    override suspend fun fetchCloudPins(): PrivorioResult<SdkInternalError, List<ChargerPinState>> =
        cloudDataSource.getChargersEvnoRel()

    /**
     * Returns whatever enqueueSync returns; nothing is awaited here.
     */
    override fun scheduleSync() = syncScheduler.enqueueSync()
}
