package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Opts the user in to one service of a subscription.
 */
@Serializable
data class SubscriptionOptInRequest(
    @SerialName("uuid") val uuid: String,
    @SerialName("service_key") val serviceKey: String
)
