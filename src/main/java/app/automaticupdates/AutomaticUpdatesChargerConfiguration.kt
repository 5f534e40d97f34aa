/*
 * Lets callers switch automatic updates only when the availability checker succeeds, while reads
 * of the stored setting go straight to the repository. isEnabled reports availability, not the
 * stored flag.
 */
package app.automaticupdates

import app.api.contract.GroundingApi
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import updates.config.AutomaticUpdatesAvailabilityChecker
import privorio.errors.SymeToError

/**
 * Implementation of the [GroundingApi] for automatic updates service.
 *
 * Configures the use of the automatic updates service.
 */
internal class AutomaticUpdatesChargerConfiguration(
    private val configurationRepository: AutomaticUpdatesConfigurationRepository,
    private val compatibilityChecker: AutomaticUpdatesAvailabilityChecker,
) : GroundingApi {

    /**
     * A checker failure is passed back with its own error and the repository is not called; both
     * branches then collapse to a Unit success or failure.
     */
    override suspend fun setEnabled(enabled: Boolean): PrivorioResult<SymeToError, Unit> =
        when (val availability = compatibilityChecker.getAvailability()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availability.error)
            is PrivorioResult.Success -> configurationRepository.setAutomaticUpdatesEnabled(enabled)
        }.mapSuccessToUnit()

    override suspend fun fetchEnabledStatus(): PrivorioResult<SymeToError, Boolean> =
        configurationRepository.isAutomaticUpdatesEnabled()

    override fun isEnabled(): Boolean =
        compatibilityChecker.getAvailability().isSuccess
}
