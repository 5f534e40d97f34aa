package app.bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request object for user-related backend operations.
 *
 * @property userId The user's identifier (serialized as "usid")
 * @property email The user's email address
 * @property pin The user's PIN
 * @property profile The user's profile (serialized as "prof")
 */
@Serializable
data class UserBapiRequest(
    @SerialName("usid")
    val userId: Long,
    val email: String,
    val pin: Int,
    @SerialName("prof")
    val profile: String
)
