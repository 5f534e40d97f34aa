package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's subscriptions, each with the services (tiers) it offers and their status.
 */
@Serializable
data class SubscriptionsResponse(
    @SerialName("subscriptions") val subscriptions: List<SubscriptionResponse>
) {
    @Serializable
    data class SubscriptionResponse(
        @SerialName("name") val name: SubscriptionTypeResponse,
        @SerialName("services") val services: List<TierResponse>
    )
}
