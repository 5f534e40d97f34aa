package evsatra.usecase

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toSuccess
import app.vehicle2.VehicleRepository

class GetEvsaTraConfigStatusUseCase(
    private val evsaTraDataRepository: VehicleRepository
) {
    /**
     * Availability is read before config. A failure in either is returned unchanged, and config is
     * never fetched after an availability failure or in the power-boost case.
     */
    suspend operator fun invoke(): AppResult<AppException, EvsaTraConfigStatus> {
        val isVteHAvailable = when (val availability = evsaTraDataRepository.getAvailability()) {
            is AppResult.Failure -> return AppResult.failure(availability.error)
            is AppResult.Success -> availability.value
        }

        // First address when the vTeH is not available because it requires the power boost feature.
        if (isVteHAvailable is Availability.NotAvailable
            && isVteHAvailable.reason is Availability.UnavailabilityReason.FeatureDependency
            // the vTeh feature depends on the power boost
            && isVteHAvailable.reason.feature == Availability.ChargerFeature.POWER_BOOST
        ) return EvsaTraConfigStatus.DISABLED.toSuccess()

        // Second address the config itself
        return when (val evsaTraResult = evsaTraDataRepository.getEvsaTra()) {
            is AppResult.Failure -> AppResult.failure(evsaTraResult.error)
            is AppResult.Success -> AppResult.success(with(evsaTraResult.value) {
                // Examples: current 16 and enabled gives ENABLED; 16 and not enabled gives
                // DISABLED; 0 gives NOT_CONFIGURED whatever the flag; a negative current gives
                // DISABLED.
                when {
                    // case when the config is enabled
                    installationMaxCurrent > 0 && evsaTraEnabled -> EvsaTraConfigStatus.ENABLED

                    // case when the config exists but is disabled in general
                    installationMaxCurrent > 0 && !evsaTraEnabled -> EvsaTraConfigStatus.DISABLED

                    // case when the config itself doesn't exist
                    installationMaxCurrent == 0 -> EvsaTraConfigStatus.NOT_CONFIGURED

                    // case that the input values are illegal
                    else -> EvsaTraConfigStatus.DISABLED
                }
            })
        }
    }

    /**
     * A power-boost dependency also yields DISABLED, not NOT_CONFIGURED.
     */
    enum class EvsaTraConfigStatus {
        ENABLED,
        DISABLED,
        NOT_CONFIGURED
    }
}
