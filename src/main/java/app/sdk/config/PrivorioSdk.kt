/*
 * Supplies the SDK's dependencies. At construction it builds two API services through
 * ApiClientBuilder, one for the cloud host and one for the users host. Each uses Gson conversion,
 * an unauthorized-response interceptor and, when logs are enabled, a logging interceptor. Shared
 * preferences are created lazily on first access, while bluetooth must be set by calling
 * initBluetooth before it is read.
 */
package app.sdk.config

import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import api2.ApiClient as ApiClientBuilder
import app.network.interceptors.LoggingInterceptor as LogboxInterceptor
import app.network2.UnauthorizedInterceptor
import app.remote.CloudApi
import app.remote.UserApi
import app.storage.WorkRunner as SharedPrefsManager
import okhttp3.Interceptor
import app.analytics.Analytics
import device.bluetooth.BleDeviceController

class PrivorioSdk(
    private val context: Context,
    private val partner: String,
    enableLogs: Boolean,
    private val privorioApiHost: String,
    private val usersApiHost: String,
    private val analytics: Analytics
) : SdkDependencies {

    private val client: CloudApi = SdkConfig(context, partner, privorioApiHost, enableLogs, analytics)
        .let { config ->
            ApiClientBuilder(
                config.context,
                config.host,
                config.enableLogs,
                true,
                config.partner,
                GsonConverterFactory.create(),
                setOfNotNull<Interceptor>(
                    UnauthorizedInterceptor(config.analytics),
                    if (config.enableLogs) LogboxInterceptor(true) else null
                )
            ).createService(CloudApi::class)
        }

    /**
     * Same setup as client, but built against usersApiHost and exposing UserApi.
     */
    private val settings: UserApi = SdkConfig(context, partner, usersApiHost, enableLogs, analytics)
        .let { config ->
            ApiClientBuilder(
                config.context,
                config.host,
                config.enableLogs,
                true,
                config.partner,
                GsonConverterFactory.create(),
                setOfNotNull<Interceptor>(
                    UnauthorizedInterceptor(config.analytics),
                    if (config.enableLogs) LogboxInterceptor(true) else null
                )
            ).createService(UserApi::class)
        }

    override val sharedPrefs: SharedPrefsManager by SharedPrefsDelegate(context)

    /**
     * Reading this before initBluetooth throws UninitializedPropertyAccessException, since a
     * lateinit property has no default value.
     */
    override lateinit var bluetooth: BleDeviceController

    override fun getPartner(): String = partner

    override fun getAnalytics(): Analytics = analytics

    override fun getSettings(): UserApi = settings

    override fun initBluetooth() {
        // Each call makes a new LazyClientProvider, so repeated calls create and assign a new
        // controller.
        bluetooth = LazyClientProvider(context, analytics).getClient()
    }

    override fun getPrivorioApiHost(): String = privorioApiHost

    override fun getClient(): CloudApi = client

    fun getUsersApiHost(): String = usersApiHost
}
