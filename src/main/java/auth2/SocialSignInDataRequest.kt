/*
 * Serializable sign-in request that carries a token under the id_token key.
 */
package auth2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialSignInDataRequest(
    @SerialName(value = "id_token")
    val token: String,
)
