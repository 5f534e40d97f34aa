/*
 * Works inside the FeatureViewModelTemplate lifecycle: construction logs the screen view and
 * starts the base class's availability check, whose result this class gets from
 * repository.getGridCodeStatus. The verdict is kept in pruDetected and later turned into a
 * PruInfoState, which is written as both initial and current data. Clicks only log and emit an
 * effect, and saving does nothing.
 */
package syrotro

import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toSuccess
import app.sollevan.SolleVanRepository
import app.topbar.SettingsViewState
import connectivity2.WaitForChargerConnectedUseCase
import syrotro.PrineNixAnalytics.AvailabilityStatus

/**
 * The backup power screen: checks the charger's backup power feature and tells whether its PRU is
 * there; the info icon and the PRU's more-info button open their sheets. Nothing is saved here.
 */
internal class PruInfoViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    private val repository: SolleVanRepository,
    private val tracker: PrineNixAnalytics,
) : FeatureViewModelTemplate<PruInfoAction, PruInfoEffect, PruInfoState>(
    initialState = SettingsViewState(SettingsViewState.SettingsViewStatus.Loading, PruInfoState.Loading, PruInfoState.Loading),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
) {
    /**
     * True only after onAvailabilityChanged saw Availability.Available; while it stays false the
     * screen gets PruNotDetected.
     */
    private var pruDetected = false

    init {
        tracker.trackScreenView()
        checkAvailabilityAndLoadConfiguration()
    }

    override suspend fun fetchAvailability(): AppResult<AppException, Availability> = repository.getGridCodeStatus()

    override fun onAvailabilityChanged(availability: Availability) {
        pruDetected = availability == Availability.Available
    }

    /** A charger without its PRU still shows the screen, which tells that the PRU is needed. */
    override fun isUnavailableReason(reason: Availability.UnavailabilityReason): Boolean =
        reason == Availability.UnavailabilityReason.PruRequired

    /**
     * Reads the flag set by onAvailabilityChanged: true gives PruDetected and tracks AVAILABLE,
     * false gives PruNotDetected and tracks PRU_NOT_DETECTED; this method never returns a failure.
     */
    override suspend fun fetchAvailabilityStatus(): AppResult<AppException, Unit> {
        val state = if (pruDetected) PruInfoState.PruDetected else PruInfoState.PruNotDetected
        tracker.trackAvailability(if (pruDetected) AvailabilityStatus.AVAILABLE else AvailabilityStatus.PRU_NOT_DETECTED)
        updateState { it.copy(initialData = state, currentData = state) }
        return Unit.toSuccess()
    }

    /**
     * A failed fetch logs ERROR and then the availability check event; this method itself changes
     * no state.
     */
    override fun onFetchError(error: AppException) {
        tracker.trackAvailability(AvailabilityStatus.ERROR)
        tracker.trackAvailabilityCheck()
    }

    /**
     * Nothing to persist, so saving always succeeds.
     */
    override suspend fun performSave(): AppResult<AppException, Unit> = Unit.toSuccess()

    /**
     * Each click is tracked before its effect is sent.
     */
    override fun handleFeatureAction(action: PruInfoAction) {
        when (action) {
            PruInfoAction.InfoIconClicked -> {
                tracker.trackInfo()
                sendEvent(PruInfoEffect.ShowInfoScreen)
            }
            PruInfoAction.PruMoreInfoButtonClicked -> {
                tracker.trackPruInfo()
                sendEvent(PruInfoEffect.ShowPruMoreInfoScreen)
            }
        }
    }
}
