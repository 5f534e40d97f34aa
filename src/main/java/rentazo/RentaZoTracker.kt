/*
 * Tracks time zone models through the shared availability tracker; the base takes the mapper
 * before analytics, unlike this constructor's order.
 */
package rentazo

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import app.valtarex.SetTimeZoneUiModel

class RentaZoTracker(
    analytics: Analytics,
    trackMapper: TimezoneTrackMapper,
    featureErrorDescriptionMapper: AvailabilityDescriptionMapper,
    ) : AvailabilityTracker<SetTimeZoneUiModel>(
        trackMapper,
        analytics,
        featureErrorDescriptionMapper)
