/*
 * Defines the JSON body of a social sign-up request using kotlinx.serialization. The @SerialName
 * keys map snake_case JSON onto these properties, and the consent flags sit in a nested Terms
 * object.
 */
package account.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialSignUpRequest(
    @SerialName("id_token") val token: String,
    val name: String,
    val surname: String?,
    @SerialName("client_type") val clientType: String,
    @SerialName("country_code") val countryCode: String,
    val language: String,
    val terms: Terms,
    val profile: String? = null
) {

    /**
     * Each flag defaults to null, so a request may leave out any of them.
     */
    @Serializable
    data class Terms(
        val policy: Boolean? = null,
        val marketing: Boolean? = null,
        val profile: Boolean? = null
    )
}
