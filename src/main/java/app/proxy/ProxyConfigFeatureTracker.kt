/*
 * Binds the shared availability tracker to the HTTP proxy view state. It passes its track mapper,
 * analytics and error description mapper, in that order, to the base class.
 */
package app.proxy

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import httpproxy.HttpProxyViewState

class ProxyConfigFeatureTracker(
    analytics: Analytics,
    featureErrorDescriptionMapper: AvailabilityDescriptionMapper,
    trackMapper: ProxyConfigTrackMapper,
) : AvailabilityTracker<HttpProxyViewState>(
    trackMapper,
    analytics,
    featureErrorDescriptionMapper,
)
