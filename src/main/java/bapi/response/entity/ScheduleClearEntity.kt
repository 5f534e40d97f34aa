/*
 * Serializable payload carrying a list of integer schedule IDs under the short key sid.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.ScheduleClearEntity")
data class ScheduleClearEntity(
    @SerialName("sid")
    val scheduleIds: List<Int>
)
