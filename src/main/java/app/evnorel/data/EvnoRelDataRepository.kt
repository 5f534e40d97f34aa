package app.evnorel.data

import app.charger.pin.ChargerPinState
import app.elroto.SyncPinsScheduler
import app.peldenor.EvnoRelLocalDataSource
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import evnorel.EvnoRelCloudDataSource

/**
 * getAllPins reads the cloud; fetchPin and updatePin read and write the copy kept on the phone.
 * clear queues the upload of the pins not yet synced, which SyncBluetoothPinsWorker runs.
 */
internal class EvnoRelDataRepository(
    private val localDataSource: EvnoRelLocalDataSource,
    private val cloudDataSource: EvnoRelCloudDataSource,
    private val syncScheduler: SyncPinsScheduler,
) : EvnoRelRepository {

    override fun clear() = syncScheduler.enqueueSync()

    override suspend fun getAllPins(): PrivorioResult<SdkInternalError, List<ChargerPinState>> =
        cloudDataSource.getChargersEvnoRel()

    override suspend fun fetchPin(chargerUid: String): PrivorioResult<SdkInternalError, ChargerPinState> =
        localDataSource.getChargerPin(chargerUid)

    override suspend fun updatePin(evnoRel: ChargerPinState) = localDataSource.savePin(evnoRel)
}
