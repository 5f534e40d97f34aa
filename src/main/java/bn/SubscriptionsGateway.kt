/*
 * Declares a suspending read of the subscription list and a suspending change of one service key's
 * subscription type, both failing with AppException.
 */
package bn

import app.error4.AppException
import app.result.OperationResult
import app.subscription.Subscription

interface SubscriptionsGateway {
    suspend fun getSubscriptions(): OperationResult<AppException, List<Subscription>>

    suspend fun updateSubscription(
        subscription: Subscription.SubscriptionType,
        serviceKey: Subscription.ServiceKey
    ): OperationResult<AppException, Unit>
}
