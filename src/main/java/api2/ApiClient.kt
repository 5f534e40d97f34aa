/*
 * Builds one Retrofit instance over an OkHttp client with fixed timeouts, a shared interceptor
 * chain and an optional custom dispatcher, then hands out service implementations from it. All
 * setup happens once in the constructor, so each ApiClient holds one configured stack that
 * createService can use any number of times afterwards.
 */
package api2

import android.content.Context
import app.auth2.AuthorizationInterceptor
import app.call.result.ResultCallAdapterFactory
import app.network.interceptors.ConnectivityInterceptor
import app.network.interceptors.LoggingInterceptor
import app.network.interceptors.PartnerHeaderInterceptor
import app.network.interceptors.PartnerProvider
import app.network.interceptors.UserAgentInterceptor
import converter.JsonConverterFactory
import json.createCustomConfig
import kotlinx.serialization.json.Json
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class ApiClient(
    applicationContext: Context,
    baseUrl: String,
    isLoggingEnabled: Boolean = false,
    requiresAuthentication: Boolean,
    partner: String,
    converterFactory: Converter.Factory =
        JsonConverterFactory.create(
            jsonConfig = Json.Default.createCustomConfig(),
            contentType = "application/json".toMediaType(),
        ),
    interceptors: Set<Interceptor> = emptySet(),
    dispatcher: Dispatcher? = null,
) {

    private val retrofit: Retrofit

    init {
        // setOfNotNull drops the logging and authorization entries when their flags are false, so
        // with both off the chain holds three built-in interceptors.
        val networkInterceptors: Set<Interceptor> = setOfNotNull(
            ConnectivityInterceptor(context = applicationContext),
            PartnerHeaderInterceptor(partnerProvider = PartnerProvider(applicationContext)),
            UserAgentInterceptor(applicationContext, partner),
            if (isLoggingEnabled) LoggingInterceptor(isLoggingEnabled = true) else null,
            if (requiresAuthentication) AuthorizationInterceptor.create() else null,
        )
        // Caller-supplied interceptors are added before the built-in ones, because Set plus Set
        // keeps insertion order and OkHttp runs application interceptors in the order they were
        // added.
        val okHttpClient =
            OkHttpClient.Builder()
                .apply {
                    // TIMEOUT is 60, so connecting, reading and writing each give up after 60
                    // seconds.
                    connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    (interceptors + networkInterceptors).forEach(this::addInterceptor)
                    // A null dispatcher leaves OkHttp's own default in place.
                    dispatcher?.let(this::dispatcher)
                }
                .build()

        retrofit =
            Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(ResultCallAdapterFactory())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build()
    }

    /**
     * Retrofit builds the implementation from the interface's annotations; a klass that is not an
     * interface makes retrofit.create throw IllegalArgumentException.
     */
    fun <Service : Any> createService(klass: KClass<Service>): Service {
        return retrofit.create(klass.java)
    }

    companion object {
        private const val TIMEOUT = 60L
    }
}
