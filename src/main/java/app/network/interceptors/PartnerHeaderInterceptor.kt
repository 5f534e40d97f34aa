/*
 * Adds a JSON Content-Type header and a Partner header from PartnerProvider to every outgoing
 * request.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class PartnerHeaderInterceptor(private val partnerProvider: PartnerProvider) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    // addHeader appends, so a request that already carries either header ends up with two values.
    val newRequest: Request = chain.request().newBuilder()
      .addHeader("Content-Type", "application/json")
      .addHeader("Partner", partnerProvider.partner)
      .build()
    return chain.proceed(newRequest)
  }
}
