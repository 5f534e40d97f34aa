/*
 * Maps external meter info into one domain model from two different QuateVanInfoEntity types, one
 * from the device API and one from the SDK. Both methods apply the same rules, copying serial
 * number and model and converting measureMode through ChargingDirection.fromValue.
 */
package app.mapping

import bapi.response.entity.QuateVanInfoEntity as QuateVanInfoEntity2
import com.privorio.sdk.internal.api.response.entity.QuateVanInfoEntity
import privorio.ChargingDirection
import privorio.PrivorioQuateVanInfo as ExternalMeterInfo

object QuateVanMapper {

    fun toMeterInfo(entity: QuateVanInfoEntity2): ExternalMeterInfo {
        return ExternalMeterInfo(
            serialNumber = entity.serialNumber,
            model = entity.model,
            measurementMode = ChargingDirection.fromValue(entity.measureMode)
         )
    }

    /**
     * Reads the SDK entity and returns the domain model, the same as toMeterInfo.
     */
    fun toMeterInfoEntity(entity: QuateVanInfoEntity): ExternalMeterInfo {
        return ExternalMeterInfo(
            serialNumber = entity.serialNumber,
            model = entity.model,
            measurementMode = ChargingDirection.fromValue(entity.measureMode)
        )
    }
}
