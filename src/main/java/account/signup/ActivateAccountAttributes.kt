/*
 * Account activation body: the email, plus the token serialized as verification_token.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivateAccountAttributes(
    val email: String,
    @SerialName("verification_token") val verificationToken: String
)
