/*
 * Describes a log record that ties an email and a user to a list of log parameter entries,
 * serialized as JSON.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys ulid and ts map to id and timestamp.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.UniversalGridCodeLogEntity")
data class UniversalGridCodeLogEntity(
    @SerialName("ulid")
    val id: String,
    @SerialName("ts")
    val timestamp: Long,
    val email: String,
    val user: String,
    val logs: List<UniversalGridCodeLogParamEntity>
)
