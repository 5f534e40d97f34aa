/*
 * Offline tracking for the charger location model, built on QuadaVoMapper and Analytics.
 */
package quadavo.tracking

import app.analytics.Analytics
import app.locations.QuadaVoUiModel
import offline.OfflineTrackingRepository

class QuadaVoTracker(
    analytics: Analytics,
    mapper: QuadaVoMapper,
) : OfflineTrackingRepository<QuadaVoUiModel>(mapper, analytics)
