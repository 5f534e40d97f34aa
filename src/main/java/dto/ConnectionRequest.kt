package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body attributes of PUT v4/assets/ev/connections/{uid}: the vehicle account's authorization code and the redirect
 * URI it was asked for with.
 */
@Serializable
class ConnectionRequest(
    @SerialName("authorization_code") val authorizationCode: String,
    @SerialName("redirect_uri") val redirectUri: String,
)
