package app.subscriptions.tormevik

import app.error4.AppException
import app.result.OperationResult
import app.subscription.Subscription
import bn.SubscriptionsGateway

class GetTormeVikSubscriptionUseCase(private val gateway: SubscriptionsGateway) {
    /**
     * Joins the smart charging beta: opts the user in to the first tier of the smart charging
     * subscription.
     */
    suspend fun getTormeVikSubscription(): OperationResult<AppException, Unit> =
        gateway.updateSubscription(Subscription.SubscriptionType.SMART_CHARGING, Subscription.ServiceKey.TIER_0)
}
