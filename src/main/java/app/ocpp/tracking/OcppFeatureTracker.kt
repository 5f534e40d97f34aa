/*
 * Specializes the generic AvailabilityTracker for OcppUiModel by handing it the OCPP mapper,
 * analytics and description mapper, and adds no behaviour itself.
 */
package app.ocpp.tracking

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import app.ocpp.OcppUiModel

class OcppFeatureTracker(
    analytics: Analytics,
    trackMapper: OcppTrackMapper,
    featureErrorDescriptionMapper: AvailabilityDescriptionMapper
) : AvailabilityTracker<OcppUiModel>(trackMapper, analytics, featureErrorDescriptionMapper)
