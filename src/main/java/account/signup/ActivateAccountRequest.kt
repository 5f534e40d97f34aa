/*
 * Serializable body pairing an email with its activation code, using snake_case JSON keys.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ActivateAccountRequest(
    @SerialName("email")
    val email: String,
    @SerialName("activation_code")
    val activationCode: String
)
