/*
 * Implements SubscriptionsGateway as a pass-through to the cloud data source, returning each of
 * its results unchanged.
 */
package app.subscription

import app.subscription.Subscription
import app.error4.AppException
import app.result.OperationResult
import bn.SubscriptionsGateway
import subscriptions.SubscriptionsCloudDataSource

class SubscriptionsRepository(
    private val subscriptionsCloudDataSource: SubscriptionsCloudDataSource
) : SubscriptionsGateway {

    override suspend fun getSubscriptions(): OperationResult<AppException, List<Subscription>> =
        subscriptionsCloudDataSource.getSubscriptions()

    /**
     * An update is carried out through the cloud source's optIn, with the subscription type and
     * service key passed along as given.
     */
    override suspend fun updateSubscription(
        subscription: Subscription.SubscriptionType,
        serviceKey: Subscription.ServiceKey
    ): OperationResult<AppException, Unit> =
        subscriptionsCloudDataSource.optIn(subscription, serviceKey)
}
