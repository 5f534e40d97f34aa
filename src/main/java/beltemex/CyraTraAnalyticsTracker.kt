/*
 * Offline tracking repository for String models, built from CyraTraAnalyticsMapper and the given
 * analytics.
 */
package beltemex

import app.analytics.Analytics
import offline.OfflineTrackingRepository

class CyraTraAnalyticsTracker(
    analytics: Analytics,
    mapper: CyraTraAnalyticsMapper
) : OfflineTrackingRepository<String>(
    mapper = mapper,
    analytics = analytics
)
