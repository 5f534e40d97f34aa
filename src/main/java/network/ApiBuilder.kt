package network

import android.content.Context
import api2.ApiClient
import okhttp3.Interceptor
import kotlin.reflect.KClass

/**
 * Builds an authenticated API on ApiClient. The software-update API reads only ResponseBody and
 * Void, which Retrofit converts itself, so withMoshi needs no converter of its own.
 */
class ApiBuilder(
    private val context: Context,
    private val baseUrl: String,
    private val withMoshi: Boolean,
    private val partner: String,
    private val extraInterceptors: List<Interceptor>,
) {
    fun <T : Any> create(klass: KClass<T>): T = ApiClient(
        context, baseUrl, requiresAuthentication = true, partner = partner, interceptors = extraInterceptors.toSet(),
    ).createService(klass)
}
