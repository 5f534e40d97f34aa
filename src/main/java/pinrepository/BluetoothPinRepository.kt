package pinrepository

import app.charger.pin.ChargerPinState
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * The Bluetooth PINs of the user's chargers: stored on the phone, fetched from the cloud, synced
 * in the background.
 */
interface BluetoothPinRepository {
    suspend fun getPinsForCharger(chargerUid: String): PrivorioResult<SdkInternalError, ChargerPinState?>

    suspend fun savePin(evnoRel: ChargerPinState)

    suspend fun fetchCloudPins(): PrivorioResult<SdkInternalError, List<ChargerPinState>>

    fun scheduleSync()
}
