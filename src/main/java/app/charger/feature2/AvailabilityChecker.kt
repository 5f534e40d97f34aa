package app.charger.feature2

import app.errors3.CheckError
import app.result.OperationResult
import app.result.toSuccess
import privorio.Availability2

/**
 * Base of a feature's availability check: the shared checks of [FeatureAvailabilityChecker2] for the
 * feature's key and role, then the feature's own requirements once those pass.
 */
abstract class AvailabilityChecker(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val needsSync: Boolean,
    private val minRoleRequired: UserRole,
    private val featureKey: String,
) {

    open suspend fun getDefaultAvailability(): OperationResult<CheckError, Availability2> =
        featureAvailabilityChecker.getAvailability(needsSync, minRoleRequired, featureKey)

    open suspend fun getSpecificRequirements(): OperationResult<CheckError, Availability2> =
        Availability2.Available.toSuccess()

    suspend fun getAvailability(): OperationResult<CheckError, Availability2> {
        val default = getDefaultAvailability()
        return if (default.getValueOrNull() == Availability2.Available) getSpecificRequirements() else default
    }

    /**
     * True when the feature has a version requirement to check against; makes no call to the charger.
     */
    fun isCheckerReady(): Boolean = featureAvailabilityChecker.isUpdateRequired
}
