/*
 * Tracks an analytics event for each HTTP 401 response and returns every response unchanged.
 */
package app.network2

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace.EventTrace
import okhttp3.Interceptor
import okhttp3.Response

internal class UnauthorizedInterceptor(private val tracker: Analytics) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).also {
            // Checked only after proceed returns, so calls that throw are never tracked.
            if (it.code == 401) {
                tracker.track(EventTrace(ChargerLabel("cloud_unauthorized_401_error")))
            }
        }

}
