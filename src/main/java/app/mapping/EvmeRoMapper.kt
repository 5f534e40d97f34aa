package app.mapping

import app.util5.isOne
import app.util5.toInt
import bapi.request.SetEvmeRoBapiRequest
import bapi.response.GetEvmeRoBapiResponse
import com.privorio.sdk.internal.api.response.entity.EvmeRoEntity
import privorio.PrivorioEvmeRo as EcoSmart
import privorio.EvmeRoMode

object EvmeRoMapper {

    /**
     * Reading applies no normalization, so a stored percentage is kept even outside custom mode.
     */
    fun toEvmeRo(entity: EvmeRoEntity): EcoSmart {
        return EcoSmart(
            isEnabled = entity.enabled.isOne(),
            mode = EvmeRoMode.fromValue(entity.mode),
            percentage = entity.percentage
        )
    }

    // Only custom mode keeps a positive percentage; every other mode charges to 100
    private fun resolvePercentage(mode: String, percentage: Int): Int = when (mode) {
        "CUSTOM_MODE" -> percentage.takeIf { it > 0 } ?: 100
        "ECO_MODE" -> 100
        else -> 100
    }

    /**
     * The percentage is normalized by mode name before sending. Custom mode with 0 sends 100, and
     * eco mode with 60 sends 100.
     */
    fun toEvmeRoEntity(evmeRo: EcoSmart): SetEvmeRoBapiRequest {
        return SetEvmeRoBapiRequest(
            enabled = evmeRo.isEnabled.toInt(),
            mode = evmeRo.mode.value,
            percentage = resolvePercentage(
                evmeRo.mode.name,
                evmeRo.percentage
            )
        )
    }

    /**
     * Same rules as toEvmeRo, applied to the BAPI response. enabled is true only when isOne
     * holds.
     */
    fun toDomain(response: GetEvmeRoBapiResponse): EcoSmart {
        return EcoSmart(
            isEnabled = response.enabled.isOne(),
            mode = EvmeRoMode.fromValue(response.mode),
            percentage = response.percentage,
        )
    }
}
