/*
 * Fetches charge points for a map area from the current environment's locations endpoint.
 * fetchChargePoints builds the query with buildUrl from the current base URL. It then runs the
 * request on one shared, lazily created client whose AuthInterceptor reads the current token on
 * each request. A successful body is parsed by Gson into a list, a 401 becomes
 * UnauthorizedException, and any other failure becomes a plain Exception. The token and the
 * environment are read when a request is made, so changes apply from the next fetch.
 */
package app.altevel

import android.content.Context
import android.util.Log
import app.events3.ChargePointFilters
import app.events3.AltevelToken
import com.altevel.map.data.network.ChargePointDTO
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import java.util.Collections
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

internal class ChargePointServiceImpl(context: Context) : ChargePointService {

    /**
     * While null, AuthInterceptor adds no auth headers.
     */
    private var token: AltevelToken? = null
    /**
     * Stays on Production until setEnvironment is called.
     */
    private var httpUrl: HttpUrl = Environment.Production.baseUrl.toHttpUrl()
    private val gson: Gson by lazy { Gson() }
    private val connectivityManager = context.getConnectivityManager()
    /**
     * Built once on first use, so every fetch shares the same interceptors and dispatcher.
     */
    private val httpClient by lazy {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor())
            .addInterceptor(loggingInterceptor)
            .dispatcher(Dispatcher().apply {
                // The dispatcher applies this limit to calls enqueued through it.
                maxRequests = 1
            }).build()
    }

    override fun setToken(token: AltevelToken?) {
        this.token = token
    }

    override fun setEnvironment(environment: Environment) {
        this.httpUrl = environment.baseUrl.toHttpUrl()
    }

    override suspend fun fetchChargePoints(
        bounds: LatLngBounds,
        filters: ChargePointFilters?,
        hasTokens: Boolean
    ): List<ChargePointDTO> {
        // Build URL
        val urlBuilder = buildUrl(filters, bounds, hasTokens)

        val request = Request.Builder()
            .url(urlBuilder.build())
            .build()

        // execute() is synchronous, so the calling thread waits for the response. use closes the
        // response on every path, including the early return and the throws below.
        return getHttpClient().newCall(request).execute().use { response ->

        if (response.isSuccessful) {
            // This return leaves fetchChargePoints with an empty list when there is no body.
            val responseBody = response.body?.charStream() ?: return emptyList()

            val array = gson.fromJson(responseBody, Array<ChargePointDTO>::class.java)

            array.toList()
        } else {

            // 401 maps to UnauthorizedException, and every other non-success code maps to
            // Exception("Unknown error"). Both are logged first.
            throw if (response.code == 401) {
                Log.e("Altevel SDK API", "Unauthorized")
                UnauthorizedException()
            } else {
                Log.e("Altevel SDK API", "Unknown error")
                Exception("Unknown error")
            }

        }
        }
    }

    override fun getToken(): AltevelToken? {
        return token
    }

    /**
     * Build URL for request with parameters
     */
    fun buildUrl(
        filters: ChargePointFilters?,
        bounds: LatLngBounds,
        hasTokens: Boolean
    ): HttpUrl.Builder {

        // When no location type is selected, all of them are requested
        val allSelected = filters?.locationTypes?.let { locationTypes ->
            Collections.frequency(locationTypes.values, false) == locationTypes.size
        } ?: true

        // With {A:false, B:false}, allSelected is true, so the ids of A and B are both sent. With
        // {A:true, B:false}, only the id of A is sent. An empty map yields no ids.
        val locationTypesIds = filters?.locationTypes?.filter { allSelected || it.value }?.keys?.map { it.id }
        // Only private types whose value is true contribute ids.
        val privateTypesIds = filters?.privateType?.filter { it.value }?.keys?.map { it.id }

        // Location and private ids share the single "types" parameter. For example, ["1","2"] and
        // ["p"] give "1,2,p", and an empty result gives null.
        val selectedTypesIds = mutableListOf<String>().apply {
            locationTypesIds?.let { addAll(it) }
            privateTypesIds?.let { addAll(it) }
        }.takeIf { it.isNotEmpty() }?.joinToString(separator = ",")

        // Same shape as the types list: ids of selected connectors joined by commas, or null when
        // none is selected.
        val connectorsIds = filters?.connectorTypes?.filter { it.value }?.keys?.map { it.id }?.takeIf { it.isNotEmpty() }?.joinToString(separator = ",")

        // Starts from httpUrl as it is now, so the environment set last decides the host.
        val urlBuilder = httpUrl.newBuilder()
            .addQueryParameter("latNE", bounds.northeast.latitude.toString())
            .addQueryParameter("latSW", bounds.southwest.latitude.toString())
            .addQueryParameter("lngNE", bounds.northeast.longitude.toString())
            .addQueryParameter("lngSW", bounds.southwest.longitude.toString())

        // The parameter is omitted when nothing was selected.
        if (!selectedTypesIds.isNullOrBlank()) {
            urlBuilder.addQueryParameter(
                "types",
                selectedTypesIds
            )
        }

        if (!connectorsIds.isNullOrBlank()) {
            urlBuilder.addQueryParameter(
                "connectors",
                connectorsIds
            )
        }

        // Flag parameters are sent only when filters exist. favorites is forced to "false" when
        // hasTokens is false.
        if (filters != null) {
            urlBuilder
                .addQueryParameter("power", filters.minimumSpeedCharge.toString())
                .addQueryParameter("app", filters.mobileFlag.toString())
                .addQueryParameter("rfid", filters.rfidFlag.toString())
                .addQueryParameter("favorites", if (hasTokens) filters.favouriteFlag.toString() else false.toString())
                .addQueryParameter("realtime", filters.realtimeFlag.toString())
        }

        return urlBuilder
    }

    /**
     * An inner class, so each request reads the outer token and connectivityManager as they are at
     * that moment.
     */
    private inner class AuthInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestBuilder = request.newBuilder()

            // TOKEN
            token?.let {
                requestBuilder.addHeader("X-Em-Oidc-Data", it.dataToken)
                requestBuilder.addHeader("X-Em-Oidc-Accesstoken", it.accessToken)
            }

            // NETWORK
            if (!connectivityManager.isNetworkUsable())
                // Thrown before chain.proceed, so no request is sent. On the synchronous execute()
                // in fetchChargePoints, it reaches the caller.
                throw ZenroRexApi()

            val modifiedRequest = requestBuilder.build()

            return chain.proceed(modifiedRequest)
        }
    }

    /**
     * The name Java callers see is obtainHttpClient.
     */
    @JvmName("obtainHttpClient")
    fun getHttpClient(): OkHttpClient = httpClient
}
