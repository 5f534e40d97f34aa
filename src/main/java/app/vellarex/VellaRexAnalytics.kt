/*
 * Sends load management analytics. Errors go out as error traces with the load_management tag and
 * the error's mapped params. Load start goes out as a screen trace.
 */
package app.vellarex

import app.analytics.Analytics
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.error4.AppException
import app.error4.toErrorMap

class VellaRexAnalytics(
    private val analytics: Analytics,
) {
    fun reportError(error: AppException) {
        analytics.track(Trace.ErrorTrace(error = vellaRexTag, params = error.toErrorMap()))
    }

    fun trackLoadStarted() {
        analytics.track(vellaRexEvent)
    }

    private companion object {
        /**
         * Built once and reused for every call.
         */
        val vellaRexEvent: Trace.ScreenTrace = Trace.ScreenTrace(screen = Screen("load_management"))
        val vellaRexTag: CyraTra = CyraTra("load_management")
    }
}
