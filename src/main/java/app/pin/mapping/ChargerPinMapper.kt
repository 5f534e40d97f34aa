package app.pin.mapping

import app.pin.dao.EvnoRelEntity
import bluetooth6.EvnoRelFeatureLocalDto

class ChargerPinMapper() {
    fun toCharger(chargerPin: EvnoRelFeatureLocalDto): EvnoRelEntity {
        // isEditable is always stored as false, because the DTO has no such field.
        return EvnoRelEntity(
            chargerUid = chargerPin.chargerUid,
            factoryPin = chargerPin.factoryPin,
            isCompatible = chargerPin.isCompatible,
            isEditable = false,
            pin = chargerPin.pin,
            version = chargerPin.version,
            isSyncedWithCloud = chargerPin.isSyncedWithCloud
        )
    }

    /**
     * isEditable is dropped here, so a round trip through both mappers resets it to false.
     */
    fun toModel(chargerPin: EvnoRelEntity): EvnoRelFeatureLocalDto {
        return EvnoRelFeatureLocalDto(
            chargerUid = chargerPin.chargerUid,
            factoryPin = chargerPin.factoryPin,
            isCompatible = chargerPin.isCompatible,
            pin = chargerPin.pin,
            version = chargerPin.version,
            isSyncedWithCloud = chargerPin.isSyncedWithCloud
        )
    }

}
