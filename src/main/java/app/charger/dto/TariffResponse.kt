/*
 * Serializable tariff description decoded from snake_case JSON keys; every field is required
 * because none has a default value.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Timestamps and timezone stay as raw strings, so nothing here parses or validates them.
 */
@Serializable
data class TariffResponse(
    @SerialName("charger_id") val chargerId: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("currency") val currency: String,
    @SerialName("enabled") val enabled: Boolean,
    @SerialName("kind") val kind: Kind,
    @SerialName("name") val name: String,
    @SerialName("provider") val provider: String,
    @SerialName("rate") val rate: Rate,
    @SerialName("timezone") val timezone: String,
    @SerialName("updated_at") val updatedAt: String
)
