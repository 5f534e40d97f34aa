/*
 * Request body naming the client, email and language. clientId serializes as client_id.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserResetPasswordAttributes(
    @SerialName("client_id") val clientId: String,
    val email: String,
    val lang: String
)
