/*
 * Binds AvailabilityTracker to Boolean values, passing StatusLightMapper as its track mapper
 * together with the given analytics and availability description mapper.
 */
package features.settings.statuslight

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker

class ChargerAvailabilityEvent(analytics: Analytics, trackMapper: StatusLightMapper, availabilityDescriptionMapper: AvailabilityDescriptionMapper) :
    AvailabilityTracker<Boolean>(trackMapper, analytics, availabilityDescriptionMapper)
