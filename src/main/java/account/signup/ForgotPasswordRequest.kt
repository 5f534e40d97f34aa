/*
 * Serializable body sending branding, email and language, each as a plain string JSON field.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ForgotPasswordRequest(
    @SerialName("branding")
    val branding: String,
    @SerialName("email")
    val email: String,
    @SerialName("language")
    val language: String
)
