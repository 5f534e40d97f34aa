/*
 * Takes the details of a request but ignores all of them. It only writes a debug line under the
 * LogBox tag saying it is not initialized.
 */
package app.logbox

import android.util.Log
import app.logbox.model.LogDestination
import app.logbox.model.LogTag

object LogBoxLogger {
    /**
     * Silences the warning for the parameters that the body never reads.
     */
    @Suppress("UNUSED_PARAMETER")
    fun logRequest(destination: LogDestination,
                   method: String,
                   tag: LogTag,
                   pathSegments: List<String>,
                   urlString: String,
                   parameters: List<String>,
                   body: String,
                   time: Long) {
        Log.d("LogBox", "LogBox is not initialized")
    }

}
