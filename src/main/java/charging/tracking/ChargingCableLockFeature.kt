/*
 * Availability tracker for the charging cable lock flag that passes its Boolean track mapper, the
 * analytics and the error description mapper straight to the base tracker.
 */
package charging.tracking

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker

class ChargingCableLockFeature(
    analytics: Analytics, trackMapper: ChargingCableLockTrackMapper,
    featureErrorDescriptionMapper: AvailabilityDescriptionMapper
) : AvailabilityTracker<Boolean>(trackMapper, analytics, featureErrorDescriptionMapper)
