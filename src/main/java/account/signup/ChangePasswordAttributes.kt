/*
 * Password change body: password, with newPassword serialized under the key new_password.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordAttributes(
    val password: String,
    @SerialName("new_password") val newPassword: String
)
