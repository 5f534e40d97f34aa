/*
 * Reads and updates user subscriptions through the charger service, converting payloads with the
 * subscription mapper and every failure into an app exception via the error mapper.
 */
package subscriptions

import app.result.mapError
import app.subscription.Subscription
import charger.api.ChargerService
import app.error4.AppException as PrivorioException
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import app.mapper2.ApiErrorMapper
import app.network.errors.ApiException
import app.result.OperationResult as PrivorioResult
import app.result.flatMap
import app.result.mapSuccess
import app.result.toFailure
import app.result.toSuccess
import app.subscription.mapping.SubscriptionMapper

class SubscriptionsCloudDataSource(
    private val wapiService: ChargerService,
    private val mapper: SubscriptionMapper,
    private val apiErrorMapper: ApiErrorMapper
) {

    suspend fun getSubscriptions(): PrivorioResult<PrivorioException, List<Subscription>> {
        // A success whose data is null becomes an UnknownError failure before mapping, so the
        // mapper only sees non-null data; a failure from any step, that one included, then goes
        // through apiErrorMapper.
        return wapiService.getUserSubscriptions()
            .flatMap { it.data?.toSuccess() ?: ApiException.UnknownError("Empty response").toFailure() }
            .mapSuccess { mapper.mapSubscriptions(it) }
            .mapError { apiErrorMapper.map(it) }
    }

    suspend fun optIn(subscription: Subscription.SubscriptionType, serviceKey: Subscription.ServiceKey): PrivorioResult<PrivorioException, Unit> {
        // Wraps the mapper's attributes in a request of type user-subscriptions; on the way back
        // only errors are mapped.
        return wapiService.updateUserSubscriptions(
            JsonApiRequest(
                data = JsonApiRequestData(
                    type = "user-subscriptions",
                    attributes = mapper.toSubscriptionPair(subscription, serviceKey)
                )
            )
        )
            .mapError { apiErrorMapper.map(it) }
    }

    companion object
}
