package app.evnorel.data

import app.charger.pin.ChargerPinState
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * The Bluetooth PINs stored on the phone, and the charger's PIN as the cloud knows it.
 */
interface EvnoRelRepository {
    fun clear()
    suspend fun getAllPins(): PrivorioResult<SdkInternalError, List<ChargerPinState>>
    suspend fun fetchPin(chargerUid: String): PrivorioResult<SdkInternalError, ChargerPinState>
    suspend fun updatePin(evnoRel: ChargerPinState)
}
