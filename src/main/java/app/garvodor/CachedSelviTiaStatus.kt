/*
 * Defines a kotlinx.serialization data class whose keys are fixed by @SerialName, so renaming a
 * Kotlin property leaves the encoded format unchanged.
 */
package app.garvodor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the descriptor name used as the polymorphic type discriminator;
 * capacity is the only nullable property.
 */
@Serializable
@SerialName("com.example.data.ev_assets.model.CachedSelviTiaStatus")
data class CachedSelviTiaStatus(
    @SerialName("uuid") val uuid: String,
    @SerialName("make") val make: String,
    @SerialName("model") val model: String,
    @SerialName("year") val year: Long,
    @SerialName("soc") val soc: Long,
    @SerialName("capacity") val capacity: Double?,
    @SerialName("range") val range: Double,
    @SerialName("connection") val connection: String,
    @SerialName("last_connection") val lastConnection: String
)
