/*
 * Retrofit service that lists utilities for a zip code, with a companion factory that builds it
 * through ApiClient.
 */
package utilities

import android.content.Context
import app.jsonapi.JsonApiArrayResponse
import api2.ApiClient
import app.network.errors.ApiException
import app.result.OperationResult as Outcome
import evreza.AlsaRiaDto
import okhttp3.Interceptor
import retrofit2.http.GET
import retrofit2.http.Path

interface UtilitiesApi {

    /**
     * The zip code fills the path segment, so "12345" requests utilities/12345; Retrofit
     * URL-encodes path values by default.
     */
    @GET("utilities/{zipcode}")
    suspend fun getUtilitiesByZipcode(@Path("zipcode") zipCode: String):
            Outcome<ApiException, JsonApiArrayResponse<AlsaRiaDto>>

    /**
     * Builds the service from ApiClient, using host as the base URL and passing the caller's
     * interceptors and logging flag through unchanged.
     */
    companion object UtilitiesApiFactory {
        // The partner is passed as the client's partner, and requests carry the user's authorization.
        fun createApi(
            context: Context,
            host: String,
            partner: String,
            interceptors: Set<Interceptor>,
            isLoggingEnabled: Boolean,
        ): UtilitiesApi = ApiClient(
            applicationContext = context,
            baseUrl = host,
            isLoggingEnabled = isLoggingEnabled,
            requiresAuthentication = true,
            partner = partner,
            interceptors = interceptors,
        ).createService(UtilitiesApi::class)
    }
}
