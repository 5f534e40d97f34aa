/*
 * Translates between the charger API's subscription DTOs and the app's Subscription model.
 * Incoming JSON:API attributes become Subscription objects, keeping the order of their services.
 * Outgoing opt-in requests are built from a subscription type and service key as lowercase
 * strings.
 */
package app.subscription.mapping

import app.charger.dto.ServiceKeyResponse
import app.charger.dto.SubscriptionOptInRequest
import app.charger.dto.SubscriptionTypeResponse
import app.charger.dto.SubscriptionsResponse
import app.charger.dto.TierStatusResponse as TierStatus
import app.jsonapi.JsonApiResponseData
import app.subscription.Subscription
import java.util.Locale

class SubscriptionMapper {

    fun mapSubscriptions(response: JsonApiResponseData<SubscriptionsResponse>): List<Subscription> =
        response.attributes.subscriptions.mapNotNull { subscription ->
            when (subscription.name) {
                SubscriptionTypeResponse.SMART_CHARGING -> Subscription(
                    subscriptionType = Subscription.SubscriptionType.SMART_CHARGING,
                    services = subscription.services.map {
                        Subscription.Service(
                            serviceKey = when (it.serviceKey) {
                                ServiceKeyResponse.TIER0 -> Subscription.ServiceKey.TIER_0
                                ServiceKeyResponse.TIER1 -> Subscription.ServiceKey.TIER_1
                            },
                            status = when (it.status) {
                                TierStatus.OPT_IN -> Subscription.ServiceStatus.OPT_IN
                                TierStatus.ELIGIBLE -> Subscription.ServiceStatus.ELIGIBLE
                            }
                        )
                    }
                )
            }
        }

    /**
     * The uuid is the type's constant name in lowercase, so SMART_CHARGING becomes smart_charging.
     * Locale.ROOT keeps this the same under any device locale, such as Turkish.
     */
    fun toSubscriptionPair(subscription: Subscription.SubscriptionType, serviceKey: Subscription.ServiceKey): SubscriptionOptInRequest =
        SubscriptionOptInRequest(
            uuid = subscription.name.lowercase(Locale.ROOT),
            serviceKey = when (serviceKey) {
                // The request uses the DTO's key spelling, so TIER_0 goes through TIER0 and is
                // sent as tier0.
                Subscription.ServiceKey.TIER_0 -> ServiceKeyResponse.TIER0.name.lowercase(Locale.ROOT)
                Subscription.ServiceKey.TIER_1 -> ServiceKeyResponse.TIER1.name.lowercase(Locale.ROOT)
            }
        )
}
