/*
 * Configures firmware-update availability entirely through the base AvailabilityChecker, passing
 * its feature key, a false flag and the USER role, with no requirements of its own.
 */
package firmware2

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

class FirmwareUpdateAvailabilityChecker(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    false,
    UserRole.USER,
    "feature_firmware_update"
)
