/*
 * Reports a remote config fetch as an error trace event through the injected analytics, without
 * fetching anything itself.
 */
package evdatia

import app.analytics.Analytics
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace

internal class RemoteConfigFetcher(private val analytics: Analytics) {

    fun fetchRemoteConfig() {
        analytics.trackEvent(Trace.ErrorTrace(CyraTra("electrical_config_remote_fetch")))
    }
}
