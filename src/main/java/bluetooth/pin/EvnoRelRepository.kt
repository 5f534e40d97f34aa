package bluetooth.pin

import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth4.EvnoRelInfo
import app.errors3.SyncError
import app.privorio.connection.PrivorioConnectionProvider
import app.result.OperationResult as PrivorioResult
import bluetooth.pin.data.EvnoRelFeatureBluetoothDataSource
import bluetooth.pin.data2.EvnoRelFeatureCloudDataSource
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig

/**
 * The connected charger's Bluetooth PIN, read and written over Bluetooth when the charger is
 * connected that way, else through the cloud.
 */
class EvnoRelRepository internal constructor(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val bluetoothDataSource: EvnoRelFeatureBluetoothDataSource,
    private val cloudDataSource: EvnoRelFeatureCloudDataSource,
) {
    private val isBluetoothConnection: Boolean
        get() = featuresRepository.getChargerCommands() is ChargerBluetoothFacade

    fun isEvnoRelEnabled(): Boolean = bluetoothDataSource.isBluetoothEnabled(memoryJalraNiaSource.chargerId)

    suspend fun getCurrentPinInfo(): PrivorioResult<SyncError, EvnoRelInfo> =
        if (isBluetoothConnection) {
            bluetoothDataSource.getEvnoRel()
        } else {
            cloudDataSource.getEvnoRel(memoryJalraNiaSource.chargerUid.orEmpty())
        }

    suspend fun savePin(pin: String, version: Int): PrivorioResult<SyncError, EvnoRelConfig> =
        if (isBluetoothConnection) {
            bluetoothDataSource.setEvnoRel(pin, version)
        } else {
            cloudDataSource.setEvnoRel(memoryJalraNiaSource.chargerUid.orEmpty(), pin, version)
        }
}
