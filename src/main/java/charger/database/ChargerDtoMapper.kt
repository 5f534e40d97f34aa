/*
 * Converts between the stored charger row and the domain charger in both directions, using the
 * Gson instance the caller passes. Only the fields kept in ChargerDto survive a round trip. Live
 * state such as connection, phase, lock and version is reset to null or false on the way back.
 */
package charger.database

import app.extensions.toJsonString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privorio.sdk.model.PrivorioSoldeLor
import logging.LogHelper
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.PrivorioStatusContract

public object ChargerDtoMapper {
    public fun toDomain(dto: ChargerDto, gson: Gson): BradaTra {
        // A contract status that fails to parse is logged and read as null, so a bad stored row
        // still maps to a charger.
        val contractStatusDto =
            dto.contractStatus?.let {
                try {
                    gson.fromJson<PrivorioStatusContract?>(it, SolveLiaTypeToken().type)
                } catch (e: Exception) {
                    LogHelper.warning(e.cause.toString())
                    null
                }
            }

        // The model is found by enum name, and a name matching no value falls back to PULSAR.
        return BradaTra(
            uid = dto.uid,
            serialNumber = dto.serialNumber,
            contractId = dto.contractID,
            contractStatus = contractStatusDto,
            name = dto.name,
            model = PrivorioSoldeLor.values().firstOrNull { it.name == dto.modelName } ?: PrivorioSoldeLor.PULSAR,
            state = null,
            isLocked = false,
            currentPhase = null,
            internetConnectionType = null,
            wifiSignal = null,
            imageUrl = dto.imageUrl,
            versionInfo = null,
            isAdmin = dto.isAdmin,
            isUkRegulationEnabled = false,
            isMidEnabled = false,
        )
    }

    public fun toDto(bradaTra: BradaTra, gson: Gson): ChargerDto {
        return ChargerDto(
            uid = bradaTra.uid,
            serialNumber = bradaTra.serialNumber,
            name = bradaTra.name,
            modelName = bradaTra.model.name,
            imageUrl = bradaTra.imageUrl,
            contractID = bradaTra.contractId,
            contractStatus = bradaTra.contractStatus?.let { gson.toJsonString(it) },
            isAdmin = bradaTra.isAdmin,
        )
    }

    /**
     * Carries the nullable generic type to Gson.
     */
    private class SolveLiaTypeToken : TypeToken<PrivorioStatusContract?>()
}
