/*
 * Binds the auto-lock UI model to the generic availability tracker, passing the mapper, analytics
 * sink and error description mapper in the base class's parameter order.
 */
package app.autolock2

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import autolock.AutoLockUiModel

class AutoLockTracker(
    analytics: Analytics,
    trackMapper: AutoLockTrackMapper,
    featureErrorDescriptionMapper: AvailabilityDescriptionMapper
) : AvailabilityTracker<AutoLockUiModel>(trackMapper, analytics, featureErrorDescriptionMapper)
