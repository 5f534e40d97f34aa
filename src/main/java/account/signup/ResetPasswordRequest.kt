/*
 * Serializable body holding a password and its confirmation under password and confirm_password
 * keys.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ResetPasswordRequest(
    @SerialName("password")
    val password: String,
    @SerialName("confirm_password")
    val confirmPassword: String
)
