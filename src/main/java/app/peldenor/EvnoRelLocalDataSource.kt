/*
 * Reads and writes charger pin state in the local database, translating between DAO rows and
 * domain ChargerPinState through the mapper.
 */
package app.peldenor

import app.bluetooth.pin.EvnoRelMapper
import app.charger.pin.ChargerPinState
import app.pin.dao.EvnoRelDao
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class EvnoRelLocalDataSource(
    private val evnoRelDao: EvnoRelDao,
    private val mapper: EvnoRelMapper
) {

    suspend fun getChargerPin(chargerUid: String): Outcome<SdkInternalError, ChargerPinState> {
        val pin = evnoRelDao.getPinByChargerUid(chargerUid)
        return if (pin != null) {
            toSuccess(mapper.toDomain(pin))
        } else {
            // A missing row becomes a failure instead of null, so callers handle both cases
            // through one Outcome type.
            toFailure(SdkInternalError(description = "Charger $chargerUid not found"))
        }
    }

    suspend fun getUnSyncedChargerPins(): List<ChargerPinState.SetState> {
        // Rows the mapper turns into anything other than SetState are dropped. An empty DAO result
        // gives an empty list.
        return evnoRelDao.getUnsyncedPins().map { mapper.toDomain(it) }.filterIsInstance<ChargerPinState.SetState>()
    }

    suspend fun savePin(evnoRel: ChargerPinState) {
        evnoRelDao.insertPin(mapper.toRoomEntity(evnoRel))
    }
}
