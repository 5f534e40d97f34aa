/*
 * Turns a live status stream into grid-outage UI state and one-off sheet events for the screen. If
 * the compatibility check passes at construction, a coroutine collects the status flow, skips
 * updates whose grid status, connection status and battery level are unchanged, and passes each
 * remaining update to processStatus. That method chooses between a detailed outage state built
 * from battery thresholds and a reset to Idle, and may emit an event once a charger id is known.
 * UI actions are forwarded straight to the event channel through handleAction.
 */
package com.privorio.solroria.backup_power.presentation.grid_outage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privorio.sdk.model.isFeatureAvailable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import realtimestate.MidStatusHandler
import midstatus.MidStatusUpdate
import privorio.model.VelteLio
import app.dorvolio.VelteLioEvent
import veltelio.ConnectionStatus
import veltelio.GridStatus
import chargeruid.GetChargerUidUseCase
import prinenix.CheckPrineNixAvailability
import prinenix.GetDrasaTecThresholds
import prinenix.IsPrineNixCompatibleUseCase
import pruinfo.SetPruConnectedInfoShown
import pruinfo.ShouldShowPruConnectedInfo
import gridoutage.GridOutageUiMapper
import mvi.EventChannel
import mvi.EventfulViewModel
import mvi.StateHolder
import mvi.StatefulViewModel

internal class GridOutageNotificationViewModel(
    isPrineNixCompatibleUseCase: IsPrineNixCompatibleUseCase,
    private val getChargerUidUseCase: GetChargerUidUseCase,
    private val checkPrineNixAvailability: CheckPrineNixAvailability,
    private val shouldShowPruConnectedInfo: ShouldShowPruConnectedInfo,
    private val setPruConnectedInfoShown: SetPruConnectedInfoShown,
    private val getDrasaTecThresholds: GetDrasaTecThresholds,
    private val realTimeStateHandler: MidStatusHandler,
    private val gridOutageUiMapper: GridOutageUiMapper,
) : ViewModel(),
    StatefulViewModel<GridOutageState>,
    EventfulViewModel<EnableAutomaticUpdatesSheetEvent> {
    /**
     * Starts at Idle and is read by the screen through getState; both setState and updateState
     * write to it.
     */
    private val uiState = StateHolder<GridOutageState>(GridOutageState.Idle)
    /**
     * Carries one-off events such as sheet triggers, separate from the persistent state in
     * uiState.
     */
    private val eventChannel = EventChannel<EnableAutomaticUpdatesSheetEvent>()

    /** The thresholds are only fetched the first time they are needed. */
    private val thresholds by lazy { getDrasaTecThresholds.execute() }

    init {
        // When this returns false, the status flow is never collected and the state stays Idle for
        // the life of this instance.
        if (isPrineNixCompatibleUseCase.execute()) {
            startObservingStatus()
        }
    }

    /**
     * Serves as the equality test for distinctUntilChanged: two MidStatusChanged updates count as
     * the same only if grid status, connection status and battery level all match. Any other
     * pairing returns false, so repeated Empty or Failed updates are still delivered.
     */
    private fun isSameGridStatus(old: MidStatusUpdate, new: MidStatusUpdate): Boolean =
        when {
            old is MidStatusUpdate.MidStatusChanged && new is MidStatusUpdate.MidStatusChanged ->
                old.statusUpdate.gridStatus == new.statusUpdate.gridStatus &&
                        old.statusUpdate.connectionStatus == new.statusUpdate.connectionStatus &&
                        old.statusUpdate.batteryLevel == new.statusUpdate.batteryLevel

            else -> false
        }

    private fun getThresholds() = thresholds

    private fun isGridAvailable(gridStatus: GridStatus) = gridStatus == GridStatus.GRID_AVAILABLE

    /**
     * Always resets the state to Idle. PasswordChanged is sent only when the grid is available and
     * the previous state was not already Idle, so the event fires once per return from an outage
     * view rather than on every update.
     */
    private fun updateOutageState(isGridAvailable: Boolean = false) {
        updateState {
            if (it !is GridOutageState.Idle) {
                if (isGridAvailable) {
                    sendEvent(EnableAutomaticUpdatesSheetEvent.PasswordChanged)
                }
            }
            GridOutageState.Idle
        }
    }

    private fun handleRealTimeState(status: VelteLioEvent.VelteLioUpdate) {
        val statusTitle = gridOutageUiMapper.mapStatusTitle()
        val description =
            gridOutageUiMapper.mapStatusDescription(status.velteLio, status.durationSeconds)
        val percentage = gridOutageUiMapper.mapPercentage()

        // A null battery level counts as 0. With a lower bound of 20 and an upper bound of 50, a
        // level of 30 gives Warning, 50 or more gives Critical, and 10 falls through to the
        // energy-level checks.
        val realState =
            when {
                (status.batteryLevel ?: 0f) >= getThresholds().lowerBound &&
                        (status.batteryLevel ?: 0f) < getThresholds().upperBound -> {
                    GridOutageState.Warning(
                        statusTitle = statusTitle,
                        description = gridOutageUiMapper.mapWarningDescription(),
                        infoText = percentage,
                    )
                }

                (status.batteryLevel ?: 0f) >= getThresholds().upperBound -> {
                    GridOutageState.Critical(
                        statusTitle = statusTitle,
                        description = gridOutageUiMapper.mapErrorDescription(),
                        infoText = percentage,
                    )
                }

                else -> {
                    val energyLevel = status.featureDetail?.energyLevel

                    when {
                        // A low-battery connection takes precedence over the duration view, but
                        // only when an energy level is present.
                        status.velteLio == VelteLio.CONNECTED_LOW_BATTERY && energyLevel != null ->
                            GridOutageState.LowBattery(statusTitle, description, percentage, energyLevel)

                        // Without both an energy level and a duration, only the title and
                        // description can be shown.
                        energyLevel == null || status.durationSeconds == null ->
                            GridOutageState.Status(statusTitle, description)

                        else ->
                            GridOutageState.ConnectedWithDuration(
                                statusTitle,
                                description,
                                percentage,
                                energyLevel,
                                status.durationSeconds!!,
                            )
                    }
                }
            }
        setState(realState)
    }

    fun handleAction(action: EnableAutomaticUpdatesSheetAction) {
        when (action) {
            EnableAutomaticUpdatesSheetAction.ApnClicked -> sendEvent(EnableAutomaticUpdatesSheetEvent.ApnChanged)
            is EnableAutomaticUpdatesSheetAction.Enable -> sendEvent(
                EnableAutomaticUpdatesSheetEvent.BackClicked(action.enabled.toString())
            )

            EnableAutomaticUpdatesSheetAction.PinClicked -> sendEvent(EnableAutomaticUpdatesSheetEvent.PinChanged)
            is EnableAutomaticUpdatesSheetAction.NumberChanged -> sendEvent(
                EnableAutomaticUpdatesSheetEvent.NumberChanged(
                    action.text.toString(),
                    gridOutageUiMapper.mapNumber(action.input)
                )
            )
        }
    }

    private fun startObservingStatus() {
        viewModelScope.launch {
            // The lambda returns true for repeats, and distinctUntilChanged drops those updates
            // before processStatus sees them.
            realTimeStateHandler
                .stateFlow().distinctUntilChanged { old, new: MidStatusUpdate ->
                    isSameGridStatus(old, new)
                }.collect {
                    processStatus(it)
                }
        }
    }

    private suspend fun processStatus(status: MidStatusUpdate) {
        // Empty and Failed updates clear any outage view and skip the charger-info check.
        if (status is MidStatusUpdate.Empty || status is MidStatusUpdate.Failed) {
            setState(GridOutageState.Idle)
            return
        }
        when (status) {
            is MidStatusUpdate.MidStatusChanged -> {
                val isPrineNixAvailable = isFeatureAvailable(checkPrineNixAvailability.execute().value)

                when {
                    // The detailed state is built only when the feature is available and the grid
                    // is down; every other combination goes to updateOutageState, which is told
                    // the grid came back only when the feature is also available.
                    isPrineNixAvailable && !isGridAvailable(status.statusUpdate.gridStatus) ->
                        handleRealTimeState(status.statusUpdate)
                    else -> updateOutageState(isPrineNixAvailable && isGridAvailable(status.statusUpdate.gridStatus))
                }
                // The charger-info step runs only for a connected status with the feature
                // available, and it runs after the state has already been updated above.
                if (!isPrineNixAvailable || status.statusUpdate.connectionStatus != ConnectionStatus.CONNECTED) return

                val chargerId = getChargerUidUseCase.execute().value ?: return
                // The info is marked as shown before SaveClicked is sent, so a later update for
                // the same charger id does not trigger the event again once the use case reports
                // it as shown.
                if (shouldShowPruConnectedInfo.execute(chargerId)) {
                    setPruConnectedInfoShown.execute(chargerId)
                    sendEvent(EnableAutomaticUpdatesSheetEvent.SaveClicked)
                }
            }

            else -> Unit
        }
    }

    override fun sendEvent(event: EnableAutomaticUpdatesSheetEvent) {
        eventChannel.send(event)
    }

    override fun sendEventWithCallback(
        event: EnableAutomaticUpdatesSheetEvent?,
        eventToConsumeCallback: (EnableAutomaticUpdatesSheetEvent) -> Unit,
    ) {
        eventChannel.sendWithCallback(event, eventToConsumeCallback)
    }

    override fun getEvents() = eventChannel.events()

    override fun getState(): StateFlow<GridOutageState> = uiState.state()

    override fun setState(newState: GridOutageState) {
        uiState.set(newState)
    }

    /**
     * Applies the function to the current state, which lets updateOutageState base its event
     * decision on the previous value.
     */
    fun updateState(function: (GridOutageState) -> GridOutageState) {
        uiState.update(function)
    }
}
