/*
 * Stops each OkHttp request before it is sent when the device reports no internet, throwing
 * NoInternetAccessException instead of proceeding.
 */
package app.network.interceptors

import android.content.Context
import network.NoInternetAccessException
import app.util5.getConnectivityManager
import connectivity.isInternetAvailable
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(context: Context) : Interceptor {
  private val connectivityManager = context.getConnectivityManager()
  override fun intercept(chain: Interceptor.Chain): Response {

    // The check runs on every request, so a connection lost after this interceptor is created is
    // still caught.
    if (!connectivityManager.isInternetAvailable()) {
      throw NoInternetAccessException()
    }

    val request = chain.request().newBuilder()
      .build()
    return chain.proceed(request)
  }
}
