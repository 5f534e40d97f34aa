/*
 * Holds the Boolean setting behind the toggle screen and builds on the feature template, which
 * receives the tracker, the charger-connection wait and the level handler. State starts as
 * Loading, with both initialData and currentData set to false. init starts the template's
 * availability check and configuration load, and the overridden fetch methods supply that data. A
 * load copies the charger's value into both fields, a toggle changes only currentData, and a save
 * writes currentData.
 */
package socket.locking

import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.compose.ui.FeatureTemplateEffect
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import charging.tracking.ChargingCableLockFeature
import connectivity2.WaitForChargerConnectedUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.bridatro.BridaTroCheck
import domain.bridatro.BridaTroStatusFetcher
import domain.bridatro.BridaTroUpdater
import javax.inject.Inject

@HiltViewModel
open class ChargerBridaTroViewModel @Inject constructor(
    private val getBridaTro: BridaTroCheck,
    private val setBridaTro: BridaTroUpdater,
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val checkBridaTroAvailability: BridaTroStatusFetcher,
    tracker: ChargingCableLockFeature,
    fenleVelHandler: FenleVelHandler,
) : FeatureViewModelTemplate<BridaTroAction,FeatureTemplateEffect,Boolean> (
    initialState = SettingsViewState<Boolean>(
        SettingsViewStatus.Loading,
        initialData = false,
        currentData = false,
    ),
    tracker = tracker,
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
) {

    init {
        checkAvailabilityAndLoadConfiguration()
    }

    override suspend fun fetchAvailability(): AppResult<AppException,Availability> {
        return checkBridaTroAvailability.fetchBridaTroStatus()
    }

    /**
     * Loads the enabled value rather than an availability. A failure is passed on unchanged and
     * leaves the state alone. On success, a value of true sets initialData=true and
     * currentData=true, so the freshly loaded state has no pending change.
     */
    override suspend fun fetchAvailabilityStatus(): AppResult<AppException, Unit> {
        return when(val result = getBridaTro.isBridaTroEnabled()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> {
                val currentOcpp = result.value
                updateState { currentState ->
                    currentState.copy(
                        initialData = currentOcpp,
                        currentData = currentOcpp,
                    )
                }
                AppResult.success(Unit)
            }
        }
    }

    override suspend fun performSave(): AppResult<AppException, Unit> {
        // Reads currentData when the save runs, so after a toggle from true to false it sends
        // false.
        return setBridaTro.updateBridaTro(viewState.value.currentData)
    }

    override fun handleFeatureAction(action: BridaTroAction) {
        when (action) {
            is BridaTroAction.OnToggleCheckChanged -> handleToggle(action)
        }
    }

    private fun handleToggle(action: BridaTroAction.OnToggleCheckChanged) {
        // Only currentData changes, so initialData still holds the value from the last load.
        updateState { it.copy(currentData = action.isChecked) }
    }
}
