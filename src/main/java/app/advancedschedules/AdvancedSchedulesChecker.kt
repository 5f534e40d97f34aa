package app.advancedschedules

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

/**
 * Whether the charger takes advanced schedules (a maximum current per schedule, enabled or disabled,
 * up to 20 of them); the schedules features keep to the core ones otherwise.
 */
class AdvancedSchedulesChecker(
    featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(featureAvailabilityChecker, true, UserRole.USER, "feature_advanced_schedules")
