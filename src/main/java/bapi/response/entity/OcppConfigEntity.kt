/*
 * Serializable OCPP settings mapped to short keys: an integer enabled flag, central system URL,
 * charger point ID and optional password.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Password is nullable without a default, so default JSON decoding still needs the pw key,
 * possibly as null.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.OcppConfigEntity")
data class OcppConfigEntity(
    @SerialName("e")
    val enabled: Int,
    @SerialName("u")
    val centralSystemUrl: String,
    @SerialName("chid")
    val chargerPointId: String,
    @SerialName("pw")
    val password: String?
)
