package app.mapping

import app.util5.isOne
import app.util5.toInt
import bapi.response.entity.OcppConfigEntity
import com.privorio.sdk.internal.api.request.OcppConfigRequest
import ocpp.OcppConfig

internal object OcppConfigMapper {
    /**
     * A blank password, including whitespace only, becomes null. toEntity turns null back into an
     * empty string.
     */
    fun toDomain(config: OcppConfig): OcppConfigEntity {
        return OcppConfigEntity(
            enabled = config.isEnabled.toInt(),
            centralSystemUrl = config.centralSystemUrl,
            chargerPointId = config.chargerPointId,
            password = config.password.ifBlank { null }
        )
    }

    /**
     * protocol is "ocpp" when enabled and "privorio" otherwise. The password is sent unchanged, even
     * when blank.
     */
    fun toRequest(config: OcppConfig): OcppConfigRequest {
        return OcppConfigRequest(
            address = config.centralSystemUrl,
            type = if (config.isEnabled) "ocpp" else "privorio",
            password = config.password,
            chargePointIdentity = config.chargerPointId
        )
    }

    fun toEntity(config: OcppConfigEntity): OcppConfig {
        return OcppConfig(
            isEnabled = config.enabled.isOne(),
            centralSystemUrl = config.centralSystemUrl,
            chargerPointId = config.chargerPointId,
            password = config.password.orEmpty()
        )
    }
}
