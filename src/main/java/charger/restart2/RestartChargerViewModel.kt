/*
 * Runs a charger restart screen on top of a feature view-model template. The template asks for
 * availability, and the save action runs the chosen operation. fetchAvailability records its
 * choice of path in restartInProgress, which performSave and onSaveSuccess read later, so
 * availability must be fetched before a save. A successful operation is followed by a disconnect
 * from the charger.
 */
package charger.restart2

import app.account3.SessionFetcher
import app.account3.UserFetcher
import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.compose.ui.FeatureTemplateEffect
import app.domain.data.LoadDataUseCase
import app.domain.data.RefreshDataUseCase
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.topbar.SettingsViewState
import connectivity2.DisconnectFromCyviLix
import connectivity2.WaitForChargerConnectedUseCase
import connectivity2.WaitForChargerSyncedUseCase
import restart.RestartChargerTracker
import restart.RestartSource
import timing.minimumWaitingTime

/**
 * The screen starts in the Loading settings state with Unit payloads, and the connection wait,
 * handler and tracker are passed on to the template.
 */
internal open class RestartChargerViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val tracker: RestartChargerTracker,
    private val waitForChargerSyncedUseCase: WaitForChargerSyncedUseCase,
    private val checkRebootAvailabilityUseCase: UserFetcher,
    private val checkRestartAvailabilityUseCase: LoadDataUseCase,
    private val restartCyviLix: RefreshDataUseCase,
    private val rebootCyviLix: SessionFetcher,
    private val disconnectCharger: DisconnectFromCyviLix,
    fenleVelHandler: FenleVelHandler
) : FeatureViewModelTemplate<RestartChargerAction, FeatureTemplateEffect, Unit>(
    SettingsViewState(SettingsViewState.SettingsViewStatus.Loading, Unit, Unit),
    waitForChargerConnected,
    fenleVelHandler,
    tracker
) {
    // True when the restart path is available; otherwise the charger is rebooted.
    private var restartInProgress: Boolean = false

    companion object {
        /**
         * This is the value in milliseconds that is handed to minimumWaitingTime around the
         * restart or reboot call.
         */
        private const val MINIMUM_RESTART_DELAY = 2000L
    }

    init {
        // This block comes after the field declaration, so restartInProgress already holds false
        // when the check starts at construction.
        checkAvailabilityAndLoadConfiguration()
    }

    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> {
        // Falls back to the restart availability check when the charger is not synced or the reboot check fails.
        if (!waitForChargerSyncedUseCase()) {
            return evaluateRestartAvailability()
        }
        return when (val result = checkRebootAvailabilityUseCase()) {
            is PrivorioResult.Failure -> evaluateRestartAvailability()
            is PrivorioResult.Success -> {
                // A successful reboot check selects the reboot path and passes its availability
                // value through.
                restartInProgress = false
                PrivorioResult.success(result.value)
            }
        }
    }

    /**
     * No extra status is loaded, so this always succeeds with Unit.
     */
    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> =
        Unit.toSuccess()

    private suspend fun evaluateRestartAvailability(): PrivorioResult<PrivorioException, Availability> {
        val result = checkRestartAvailabilityUseCase.invoke()
        if (result is PrivorioResult.Success) {
            // Only Available selects the restart path, and any other value means a later save
            // reboots.
            restartInProgress = result.value is Availability.Available
        }
        if (result is PrivorioResult.Failure) {
            restartInProgress = false
        }
        // A failed restart check is returned as the template's availability failure.
        return result
    }

    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> {
        val result = minimumWaitingTime(MINIMUM_RESTART_DELAY) {
            // The flag that picks the operation below is the same one that is tracked here.
            tracker.trackRestartStarted(restartInProgress, RestartSource.NEW_SETTINGS)
            if (restartInProgress) {
                restartCyviLix()
            } else {
                rebootCyviLix()
            }
        }
        // On failure the error is passed back and no disconnect is made.
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> {
                disconnectCharger.disconnect(false, "CHARGER_INSTALLATION_RESTART")
                Unit.toSuccess()
            }
        }
    }

    override fun onSaveSuccess() {
        // The flag read here is the same one performSave used, so this reports the path that ran
        // unless availability was refetched in between.
        tracker.trackRestartSuccess(restartInProgress, RestartSource.NEW_SETTINGS)
    }

    // The restart button's action starts the restart (or reboot) as the template's save does.
    override fun handleFeatureAction(action: RestartChargerAction) {
        when (action) {
            // Default is the only action, and it triggers the template's save flow.
            RestartChargerAction.Default -> handleOnSaveClickAction()
        }
    }
}
