/*
 * Describes an alert record that kotlinx.serialization encodes to and decodes from JSON.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys ulid, ts and msg map to id, timestamp and message.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeAlertEntity")
data class UniversalGridCodeAlertEntity(
    @SerialName("ulid")
    val id: String,
    @SerialName("ts")
    val timestamp: Long,
    @SerialName("msg")
    val message: String,
    val code: Int
)
