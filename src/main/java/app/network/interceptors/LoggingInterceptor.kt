/*
 * Delegates each request to OkHttp's HttpLoggingInterceptor, whose level is fixed once at
 * construction.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor(isLoggingEnabled: Boolean) : Interceptor {
  private val loggingInterceptor = HttpLoggingInterceptor().apply {
    // BODY logs request and response lines, headers and bodies; NONE logs nothing.
    level = if (isLoggingEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    return loggingInterceptor.intercept(chain)
  }
}
