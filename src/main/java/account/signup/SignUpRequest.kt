/*
 * Sign-up body for kotlinx.serialization. The camel-case fields go out under snake-case keys, and
 * userType defaults to null.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignUpRequest(
    val name: String,
    val password: String,
    @SerialName("client_id") val clientId: String,
    @SerialName("country_code") val countryCode: String,
    val email: String,
    val lang: String,
    val terms: Terms,
    @SerialName("user_type") val userType: String? = null
) {
    /**
     * Carries the three consent flags as a nested object under the key terms.
     */
    @Serializable
    data class Terms(
        val brand: Boolean,
        val marketing: Boolean,
        val profile: Boolean
    )
}
