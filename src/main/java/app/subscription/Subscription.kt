package app.subscription

/**
 * A subscription of the user and the state of each of its service tiers.
 */
data class Subscription(
    val subscriptionType: SubscriptionType,
    val services: List<Service>,
) {
    enum class SubscriptionType { SMART_CHARGING }

    enum class ServiceKey { TIER_0, TIER_1 }

    enum class ServiceStatus { OPT_IN, ELIGIBLE }

    data class Service(val serviceKey: ServiceKey, val status: ServiceStatus)
}
