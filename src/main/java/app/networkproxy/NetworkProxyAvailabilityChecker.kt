package app.networkproxy

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole

/** The network proxy setting is offered to admins under the "feature_network_proxy" flag. */
internal class NetworkProxyAvailabilityChecker(
    featureAvailabilityChecker: FeatureAvailabilityChecker2,
) : AvailabilityChecker(featureAvailabilityChecker, true, UserRole.ADMIN, "feature_network_proxy")
