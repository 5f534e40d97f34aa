package domain.automaticupdates

import app.charger.model.ChargingLocation
import app.error4.AppException
import app.result.OperationResult

/**
 * Whether the charger installs updates by itself, and whether its onboarding was shown.
 */
interface AutomaticUpdatesRepository {
    suspend fun isEnabled(): OperationResult<AppException, Boolean>

    suspend fun isEnabled(cachePolicy: ChargingLocation): OperationResult<AppException, Boolean>

    suspend fun setEnabled(enabled: Boolean): OperationResult<AppException, Unit>

    suspend fun shouldShowOnboarding(): OperationResult<AppException, Boolean>

    suspend fun setOnboardingShown(): OperationResult<AppException, Unit>
}
