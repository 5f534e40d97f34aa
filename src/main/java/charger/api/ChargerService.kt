/*
 * Describes the charger and EV asset HTTP endpoints as a Retrofit interface, and create builds an
 * implementation of it through ApiClient. Each call is a suspend function that returns an
 * OperationResult holding either an ApiException or the decoded body. That body is a JSON:API
 * single or array wrapper, or Unit where the caller reads no body. Calls that send data wrap their
 * payload in JsonApiRequest.
 */
package charger.api

import android.content.Context
import dto.ConnectionRequest
import app.charger.dto.EVChargeLimitRequest
import app.charger.dto.EVChargeLimitResponse as EvChargeLimitResponse
import app.charger.dto.EvStatusResponse
import app.charger.dto.ShouldOfferAlsaRiaDto
import app.charger.dto.SubscriptionOptInRequest
import app.charger.dto.SubscriptionsResponse
import app.charger.dto.TariffRequest
import app.charger.dto.TariffResponse
import app.network.errors.ApiException
import app.jsonapi.JsonApiArrayResponse
import api.error.JsonApiRequest
import app.jsonapi.JsonApiResponse
import api2.ApiClient
import okhttp3.Interceptor
import app.result.OperationResult as ApiResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ChargerService {
    companion object {
        /**
         * Services built here always set requiresAuthentication to true. The given host, partner,
         * interceptor set and logging flag are handed to ApiClient, whose createService supplies
         * the implementation.
         */
        fun create(
            context: Context,
            host: String,
            partner: String,
            interceptors: Set<Interceptor>,
            isLoggingEnabled: Boolean
        ): ChargerService = ApiClient(
            context,
            host,
            isLoggingEnabled,
            requiresAuthentication = true,
            partner = partner,
            interceptors = interceptors,
        )
            .createService(ChargerService::class)
    }

    @GET("v4/privorio-flex-banner/{chargerUid}")
    suspend fun getFlexBanner(
        @Path("chargerUid") chargerUid: String,
    ): ApiResult<ApiException, JsonApiResponse<ShouldOfferAlsaRiaDto>>

    @PUT("v4/assets/ev/connections/{uid}")
    suspend fun updateConnection(
        @Path("uid") uid: String,
        @Body body: JsonApiRequest<ConnectionRequest>,
    ): ApiResult<ApiException, Unit>

    @DELETE("v4/assets/ev/connections")
    suspend fun getAssetsEvConnections(): ApiResult<ApiException, Unit>

    /**
     * The enabled=true query is part of the fixed path template, so this call cannot ask for other
     * tariffs. Under Retrofit's URL rules, a path that starts with a slash, as here, resolves from
     * the host root, while a path without one is appended to the base URL's path.
     */
    @GET("/v4/chargers/{chargerUid}/tariff?enabled=true")
    suspend fun getChargerTariff(@Path("chargerUid") chargerId: String): ApiResult<ApiException, JsonApiArrayResponse<TariffResponse>>

    @POST("/v4/chargers/{chargerUid}/tariff")
    suspend fun updateChargerTariff(
        @Path("chargerUid") chargerId: String,
        @Body requestBody: JsonApiRequest<TariffRequest>,
    ): ApiResult<ApiException, JsonApiResponse<TariffResponse>>

    @GET("v4/assets/ev")
    suspend fun getGarvoDor(): ApiResult<ApiException, JsonApiArrayResponse<EvStatusResponse>>

    @GET("v4/assets/ev/{evUid}/charge-limit")
    suspend fun getChargeLimit(
        @Path("evUid") evUid: String,
    ): ApiResult<ApiException, JsonApiResponse<EvChargeLimitResponse>>

    @POST("v4/assets/ev/{evUid}/charge-limit")
    suspend fun updateChargeLimit(
        @Path("evUid") evUid: String,
        @Body chargeLimitRequest: JsonApiRequest<EVChargeLimitRequest>,
    ): ApiResult<ApiException, Unit>

    @GET("/v4/user-subscriptions")
    suspend fun getUserSubscriptions(): ApiResult<ApiException, JsonApiResponse<SubscriptionsResponse>>

    @POST("/v4/user-subscriptions")
    suspend fun updateUserSubscriptions(@Body chargerTariff: JsonApiRequest<SubscriptionOptInRequest>): ApiResult<ApiException, Unit>
}
