package app.alldayschedules

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

/** Whether the charger takes all-day schedules (PrivorioFeatureLevel.ALL_DAY). */
class AllDaySchedulesFeature(
    featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(featureAvailabilityChecker, true, UserRole.USER, "feature_all_day_schedules")
