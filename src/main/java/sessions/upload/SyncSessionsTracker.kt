/*
 * Reports three points of a session upload to analytics (started, finished and failed), each as an
 * event trace that carries the session count, plus an error description for failures.
 */
package sessions.upload

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace

class SyncSessionsTracker(private val analytics: Analytics) {
    companion object {
        private val uploadStartedEvent = ChargerLabel("synchronize_sessions_upload_started")
        private val uploadFinishedEvent = ChargerLabel("synchronize_sessions_upload_finished")
        private val uploadFailedEvent = ChargerLabel("synchronize_sessions_upload_failed")
    }

    /**
     * A new map is built on every call, so parameters from one event are never shared with
     * another.
     */
    private fun buildCountParams(count: Int) = hashMapOf<String, Any>(
        "count" to count,
    )

    private fun buildErrorParams(count: Int, description: String) = hashMapOf<String, Any>(
        "count" to count,
        "error_description" to description,
    )

    fun trackUploadStarted(count: Int) {
        analytics.track(Trace.EventTrace(uploadStartedEvent, buildCountParams(count)))
    }

    fun trackUploadFinished(count: Int) {
        analytics.track(Trace.EventTrace(uploadFinishedEvent, buildCountParams(count)))
    }

    /**
     * The description may be empty, because the service passes an empty string when the error has
     * no message.
     */
    fun trackUploadFailed(count: Int, description: String) {
        analytics.track(Trace.EventTrace(uploadFailedEvent, buildErrorParams(count, description)))
    }
}
