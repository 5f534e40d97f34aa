package app.bluetooth.pin

import app.bluetooth.response.ApiEvnoRelResponse
import app.charger.pin.ChargerPinState
import app.pin.dao.EvnoRelEntity

/**
 * Maps Bluetooth PIN / complementary ID between its domain state, its Room entity and the API response.
 */
class EvnoRelMapper {

    /**
     * The when has no else branch, so adding a third state to ChargerPinState stops this from
     * compiling until that state is handled here.
     */
    fun toRoomEntity(evnoRel: ChargerPinState): EvnoRelEntity {
        return when (evnoRel) {
            is ChargerPinState.NotSetState -> {
                // A state without a PIN is written with its version and marked synced, so reading it
                // back gives a NotSetState with the same version.
                EvnoRelEntity(
                    chargerUid = evnoRel.chargerUid,
                    factoryPin = evnoRel.factoryPin,
                    isCompatible = evnoRel.isCompatible,
                    isEditable = evnoRel.isEditable,
                    pin = null,
                    version = evnoRel.version,
                    isSyncedWithCloud = true
                )
            }
            is ChargerPinState.SetState -> {
                // A SetState is always stored as compatible, whatever the domain state holds. Its
                // own sync flag carries over, so a PIN not yet synced stays marked unsynced in
                // storage.
                EvnoRelEntity(
                    chargerUid = evnoRel.chargerUid,
                    factoryPin = evnoRel.factoryPin,
                    isCompatible = true,
                    isEditable = evnoRel.isEditable,
                    pin = evnoRel.getChargerPin(),
                    version = evnoRel.version,
                    isSyncedWithCloud = evnoRel.isSynced
                )
            }
        }
    }

    fun toDomain(evnoRelRoomEntity: EvnoRelEntity): ChargerPinState {
        // Only the pin column picks the subtype. A row with a PIN becomes SetState even if its
        // stored isCompatible is false, since that column is not read on this path.
        return if (evnoRelRoomEntity.pin != null) {
            ChargerPinState.SetState(
                chargerUid = evnoRelRoomEntity.chargerUid,
                factoryPin = evnoRelRoomEntity.factoryPin,
                version = evnoRelRoomEntity.version,
                chargerPin = evnoRelRoomEntity.pin,
                isSynced = evnoRelRoomEntity.isSyncedWithCloud,
                isEditable = evnoRelRoomEntity.isEditable
            )
        } else {
            // The NotSetState keeps the stored version, as written by
            // toRoomEntity.
            ChargerPinState.NotSetState(
                chargerUid = evnoRelRoomEntity.chargerUid,
                factoryPin = evnoRelRoomEntity.factoryPin,
                version = evnoRelRoomEntity.version,
                isCompatible = evnoRelRoomEntity.isCompatible,
                isEditable = evnoRelRoomEntity.isEditable
            )
        }
    }

    /**
     * Maps response from API (or charger) into Bluetooth PIN.
     */
    fun fromApiResponse(
        chargerUid: String,
        apiEvnoRelResponse: ApiEvnoRelResponse
    ): ChargerPinState {
        // chargerUid comes from the caller, not the response. A null chargerPin gives NotSetState
        // with the response's version and flags.
        return if (apiEvnoRelResponse.chargerPin == null) {
            ChargerPinState.NotSetState(
                chargerUid = chargerUid,
                factoryPin = apiEvnoRelResponse.factoryPin,
                version = apiEvnoRelResponse.version,
                isCompatible = apiEvnoRelResponse.isCompatible,
                isEditable = apiEvnoRelResponse.isEditable,
            )
        } else {
            // A PIN from the response is marked synced, so passing this result to toRoomEntity
            // stores isSyncedWithCloud as true.
            ChargerPinState.SetState(
                chargerUid = chargerUid,
                factoryPin = apiEvnoRelResponse.factoryPin,
                version = apiEvnoRelResponse.version,
                isSynced = true,
                isEditable = apiEvnoRelResponse.isEditable,
                chargerPin = apiEvnoRelResponse.chargerPin,
            )
        }
    }

}
