/*
 * Rewrites each request's identifying headers: User-Agent is replaced with one built from package
 * name, app label, version name and SDK level, and a fresh X-Request-ID plus the constructor's
 * Partner value are added.
 */
package app.network.interceptors

import android.content.Context
import android.os.Build
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(private val context: Context, private val partner: String) :
  Interceptor {

  private fun buildUserAgent(): String {
    // For SDK level 34 the string ends with OS:34).
    return "Acme-Android (BUILD:${context.packageName};APP:${getAppName()}/${getAppVersion()};OS:${Build.VERSION.SDK_INT})"
  }

  private fun getAppName(): String {
    return context.applicationInfo?.loadLabel(context.packageManager).toString()
  }

  @Suppress("DEPRECATION")
  private fun getAppVersion(): String {
    return context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
  }

  private fun createRequestId(): String {
    // Each call to intercept gets a new random ID, so no two requests share one.
    return UUID.randomUUID().toString()
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val request: Request = chain.request()

    // The old User-Agent is removed first because addHeader appends, which would otherwise leave
    // two.
    val newRequest = request.newBuilder()
      .removeHeader("User-Agent")
      .addHeader("User-Agent", buildUserAgent())
      .addHeader("X-Request-ID", createRequestId())
      .addHeader("Partner", partner)
      .build()

    return chain.proceed(newRequest)
  }
}
