package app.pelbezo

import app.analytics.Analytics
import app.autoupdates.AutomaticUpdatesAnalytics

/**
 * Binds AutomaticUpdatesAnalytics to this screen under the "solroria" key.
 */
class ZalraRiaScreen(
    analytics: Analytics,
) : AutomaticUpdatesAnalytics(analytics, "solroria")
