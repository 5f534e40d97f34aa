package charger.feature

import app.charger.feature2.AutoStartFeature
import app.errors3.CheckError
import app.errors3.ReservationError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability

/**
 * Serves AutoStartFeature through the restore use cases: each call is passed to one of them and
 * its result returned unchanged.
 */
class RestoreChargerFeature(
    private val isRestoreCompatibleUseCase: ReadinessUseCase,
    private val getRestoreAvailabilityUseCase: AvailabilityUseCase,
    private val restoreUseCase: SoltaViaFeatureUseCase,
) : AutoStartFeature {

    override suspend fun getAutoStart(): SdkResult<CheckError, Availability> =
        getRestoreAvailabilityUseCase.checkAvailability()

    override val isAutoStartEnabled: Boolean
        get() = isRestoreCompatibleUseCase.isReady()

    override suspend fun startAutoRestart(): SdkResult<ReservationError, Unit> = restoreUseCase()
}
