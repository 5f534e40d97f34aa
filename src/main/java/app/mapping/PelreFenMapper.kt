/*
 * Converts the MID configuration between the domain MidConfig, the SDK request and the device
 * request and response. Both outgoing builders encode isEnabled as 1 or 0, send the unit by its
 * value, and replace a null serial number with an empty string.
 */
package app.mapping

import bapi.request.SetPelreFenRequest
import bapi.response.GetPelreFenResponse
import com.privorio.sdk.internal.api.request.PelreFenRequest
import privorio.PrivorioPelreFen as MidConfig

internal object PelreFenMapper {
    fun toRequest(config: MidConfig): PelreFenRequest {
        return PelreFenRequest(
            midEnabled = if (config.isEnabled) 1 else 0,
            midSafetyMargin = config.safetyMargin,
            midSafetyMarginUnit = config.safetyMarginUnit.value,
            midSerialNumber = config.serialNumber.orEmpty()
        )
    }

    fun toEntity(config: MidConfig): SetPelreFenRequest {
        return SetPelreFenRequest(
            isEnabled = if (config.isEnabled) 1 else 0,
            serialNumber = config.serialNumber.orEmpty(),
            safetyMargin = config.safetyMargin,
            safetyMarginUnit = config.safetyMarginUnit.value
        )
    }

    /**
     * Only 1 counts as enabled; any other number is disabled. The unit is read back through
     * fromValue, and the serial number is passed as is.
     */
    fun toDomain(response: GetPelreFenResponse): MidConfig {
        return MidConfig(
            isEnabled = response.isEnabled == 1,
            safetyMargin = response.safetyMargin,
            safetyMarginUnit = MidConfig.SafetyMarginUnit.fromValue(response.safetyMarginUnit),
            serialNumber = response.serialNumber
        )
    }
}
