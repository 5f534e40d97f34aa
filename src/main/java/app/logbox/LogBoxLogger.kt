package app.logbox

import android.util.Log
import app.logbox.model.LogDestination
import app.logbox.model.LogTag

/**
 * Every argument is ignored; each call writes the same debug line under the LogBox tag.
 */
object LogBoxLogger {
    @Suppress("UNUSED_PARAMETER")
    fun logRequest(type: LogDestination,
                   title: String,
                   tag: LogTag,
                   requestHeaders: List<String>,
                   request: String,
                   responseHeaders: List<String>,
                   response: String,
                   responseTime: Long) {
        Log.d("LogBox", "LogBox is not initialized")
    }

}
