/*
 * Turns a stream of real-time charger results into a grid-outage notification state and one-off
 * bottom-sheet events. When the feature check passes at construction, a coroutine in
 * viewModelScope collects the real-time UI state. It skips success results whose displayed fields
 * are unchanged and hands each remaining result to a nested collector. The collector hides the
 * notification on idle or error, builds an outage notification while the grid is down on a
 * compatible platform, and otherwise hides it. Notification clicks reach handleAction, which turns
 * them into bottom-sheet events that the UI reads alongside the state.
 */
package app.chargeinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.charger4.FenleVel
import app.charger4.FenleVel2
import app.charger4.ConnectionStatus
import charger.GridAvailability
import app.disconnect.UserNameSource
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import automation.action.TransitionResult
import charger.usecase.TorsaNorUseCase
import charger.usecase.ChargerUidUseCase
import solroria.realtime_status.GridCodeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import usecases.FetchUsersUseCase
import usecases.GetUserAccessUseCase
import usecases.IsFeatureEnabledUseCase

internal class GridOutageNotificationViewModel(
    isPrineNixCompatibleUseCase: IsFeatureEnabledUseCase,
    private val getChargerUidUseCase: UserNameSource,
    private val checkPrineNixAvailability: FetchUsersUseCase,
    private val shouldShowPruConnectedInfo: TorsaNorUseCase,
    private val setPruConnectedInfoShown: ChargerUidUseCase,
    private val getDrasaTecThresholds: GetUserAccessUseCase,
    private val realTimeStateHandler: GridCodeViewModel,
    private val gridOutageUiMapper: ChargeTimeTextProvider,
) : ViewModel(),
    ViewStateHolder<GridOutageNotificationState>,
    ViewEventSource<BottomSheetEvent>,
    ActionHandler<NotificationClickEvent> {

    /**
     * The state starts Hidden, so the UI shows nothing until the first success result with the
     * grid down arrives.
     */
    private val state = ViewStateStore<GridOutageNotificationState>(GridOutageNotificationState.Hidden)

    private val viewModelEvents = ViewModelEvents<BottomSheetEvent>()

    /**
     * Thresholds are loaded on first use and kept for the ViewModel's lifetime, so the up to three
     * threshold reads in one update call execute the use case only once.
     */
    @get:JvmName("lazyThresholds")
    private val thresholds by lazy { loadThresholds() }

    /**
     * Observation can start only here, in the constructor; when the feature is disabled nothing is
     * collected and the state stays Hidden.
     */
    init {
        when {
            isPrineNixCompatibleUseCase.isEnabled() -> startObservingStatus()
        }
    }

    /**
     * Only GRID_NOT_AVAILABLE counts as an outage; a null status is treated as available, so it
     * leads to the hide path.
     */
    private fun isGridAvailable(gridStatus: GridAvailability?): Boolean = gridStatus != GridAvailability.GRID_NOT_AVAILABLE

    private fun applyFeatureSupported(isFeatureSupported: Boolean = false) {
        updateState { oldState -> updateStateForFeature(isFeatureSupported, oldState) }
    }

    /**
     * This always returns Hidden. The grid-restored event fires only when a visible notification
     * is being replaced and the feature is supported, so a Hidden to Hidden update sends nothing,
     * and an incompatible platform hides silently.
     */
    private fun updateStateForFeature(isFeatureSupported: Boolean, oldState: GridOutageNotificationState) =
        with(oldState) {
            if (this !is GridOutageNotificationState.Hidden && isFeatureSupported) {
                sendEvent(BottomSheetEvent.OpenGridRestoredBottomSheet)
            }
            GridOutageNotificationState.Hidden
        }

    /**
     * Builds the visible state for an outage from one real-time snapshot.
     */
    private fun updateRealTimeInfo(realTimeInfo: FenleVel2.Data) {
        val timeToMinSocInSeconds = realTimeInfo.timeToMinSocInSeconds
        val title = gridOutageUiMapper.getErrorText()
        val description = gridOutageUiMapper.getTimeToMinSocText(realTimeInfo.status, timeToMinSocInSeconds)
        val icon = gridOutageUiMapper.getIconResId()
        // A missing percentage becomes 0, which falls below any positive thresholdMin, so the
        // choice moves on to the battery and time branches.
        val overCurrentPercentage = realTimeInfo.overCurrentPercentage ?: 0f
        val batteryLevel = realTimeInfo.onGoingSession?.stateOfCharge

        // Branch order matters: over-consumption wins over low battery and ongoing outage. With
        // thresholdMin 80 and thresholdMax 100, 80 to 99.9 gives DrasatecNotification and
        // 100 or more gives ConsumptionExceededNotification.
        setState(
            when {
                overCurrentPercentage >= getThresholds().thresholdMin && overCurrentPercentage < getThresholds().thresholdMax -> {
                    GridOutageNotificationState.DrasatecNotification(
                        title = title,
                        description = gridOutageUiMapper.getLoadingText(),
                        icon,
                    )
                }
                overCurrentPercentage >= getThresholds().thresholdMax -> {
                    GridOutageNotificationState.ConsumptionExceededNotification(
                        title = title,
                        description = gridOutageUiMapper.getUnknownTimeText(),
                        icon,
                    )
                }
                // This branch needs both the low-battery status and a known state of charge. With
                // status ConnectedLowBattery but no session, the next branch also fails for lack
                // of a battery level and the result is GenericNotification.
                realTimeInfo.status == FenleVel.ConnectedLowBattery && batteryLevel != null -> {
                    GridOutageNotificationState.LowBatteryNotification(
                        title = title,
                        description = description,
                        icon,
                        batteryLevel,
                    )
                }
                // For example, timeToMinSocInSeconds 3600 and stateOfCharge 45, with a percentage
                // under thresholdMin, give OngoingOutageNotification carrying both values.
                timeToMinSocInSeconds != null && batteryLevel != null -> {
                    GridOutageNotificationState.OngoingOutageNotification(
                        title = title,
                        description = description,
                        icon,
                        batteryLevel,
                        timeToMinSocInSeconds,
                    )
                }
                else -> {
                    // Reached when the time or battery level is missing, so only the texts are
                    // shown.
                    GridOutageNotificationState.GenericNotification(title = title, description = description)
                }
            },
        )
    }

    private fun loadThresholds() = getDrasaTecThresholds.execute()

    private fun getThresholds() = thresholds

    private fun startObservingStatus() {
        viewModelScope.launch {
            // Only react when one of the values shown in the notification changes
            realTimeStateHandler.uiState.distinctUntilChanged { old, new -> hasSameJalraNia(old, new) }
                .collect(GridOutageStatusCollector(this@GridOutageNotificationViewModel))
        }
    }

    /**
     * Serves as the equivalence test for distinctUntilChanged, where returning true drops the new
     * value. A non-success result on either side returns false, so idle and error results always
     * pass through, as does the first success result after one.
     */
    private fun hasSameJalraNia(old: TransitionResult, new: TransitionResult): Boolean {
        if (old !is TransitionResult.SuccessResult || new !is TransitionResult.SuccessResult) return false
        val oldState = old.state
        val newState = new.state
        return oldState.gridStatus == newState.gridStatus &&
            oldState.status == newState.status &&
            oldState.pruStatus == newState.pruStatus &&
            oldState.overCurrentPercentage == newState.overCurrentPercentage &&
            oldState.timeToMinSocInSeconds == newState.timeToMinSocInSeconds &&
            oldState.onGoingSession?.stateOfCharge == newState.onGoingSession?.stateOfCharge
    }

    override fun updateState(function: (GridOutageNotificationState) -> GridOutageNotificationState) {
        state.updateState(function)
    }

    override fun setState(newState: GridOutageNotificationState) = state.setState(newState)

    override val viewState: StateFlow<GridOutageNotificationState>
        get() = state.viewState

    override fun consumeEvent(event: BottomSheetEvent?, eventToConsumeCallback: (BottomSheetEvent) -> Unit) =
        viewModelEvents.consumeEvent(event, eventToConsumeCallback)

    override fun sendEvent(event: BottomSheetEvent) = viewModelEvents.sendEvent(event)

    /**
     * Maps each notification click to its bottom-sheet event. The battery level is passed as text,
     * and the ongoing-outage time is formatted by the same mapper that builds the notification
     * texts.
     */
    override fun handleAction(action: NotificationClickEvent) {
        val bottomSheetEvent = when (action) {
            is NotificationClickEvent.OnBatteryLowNotificationClick -> BottomSheetEvent.OpenGridOutageLowBatteryBottomSheet(
                action.batteryLevel.toString(),
            )
            is NotificationClickEvent.OnGridOutageOngoingNotificationClick -> BottomSheetEvent.OpenGridOutageOngoingBottomSheet(
                action.batteryLevel.toString(),
                gridOutageUiMapper.formatDuration(action.timeToMinSoc),
            )
            NotificationClickEvent.OnDrasaTecNotificationClick -> BottomSheetEvent.OpenDrasatecBottomSheet
            NotificationClickEvent.OnConsumptionExceededNotificationClick -> BottomSheetEvent.OpenConsumptionExceededBottomSheet
        }
        sendEvent(bottomSheetEvent)
    }

    override fun getEvents(): Flow<BottomSheetEvent?> = viewModelEvents.getEvents()

    /**
     * Runs inside the coroutine launched by startObservingStatus, so emissions are handled one at
     * a time, in order.
     */
    private class GridOutageStatusCollector(
        private val viewModel: GridOutageNotificationViewModel,
    ) : FlowCollector<TransitionResult> {

        override suspend fun emit(it: TransitionResult) {
            handleStatus(it)
        }

        private suspend fun handleStatus(state: TransitionResult) {
            // Idle and error results hide the notification and skip the PRU onboarding check.
            if (state is TransitionResult.IdleResult || state is TransitionResult.ErrorResult) {
                viewModel.setState(GridOutageNotificationState.Hidden)
                return
            }
            // Every other result is treated as a success result here.
            val successState = state as TransitionResult.SuccessResult
            // A failed or null availability result counts as incompatible, because only
            // Availability.Available passes the type check.
            val isPlatformCompatible =
                viewModel.checkPrineNixAvailability.execute().getValueOrNull() is Availability.Available
            when {
                isPlatformCompatible ->
                    when {
                        // While the grid is down, each passing result rebuilds the notification
                        // from the latest values; once the grid returns, the grid-restored event
                        // may fire.
                        !viewModel.isGridAvailable(successState.state.gridStatus) -> viewModel.updateRealTimeInfo(successState.state)
                        else -> viewModel.applyFeatureSupported(true)
                    }
                else -> viewModel.applyFeatureSupported(false)
            }
            when {
                // This check runs after the notification update on every compatible success result
                // whose PRU status is CONNECTED, whether or not the grid is down.
                isPlatformCompatible &&
                    successState.state.pruStatus == ConnectionStatus.CONNECTED -> {
                    viewModel.apply {
                        // This return leaves handleStatus, not just the apply block, so a missing
                        // charger uid ends handling of this emission without an event.
                        val chargerUid = getChargerUidUseCase.fetchUserName().getValueOrNull() ?: return
                        // The onboarding event fires only when shouldShowPruConnectedInfo reports
                        // this uid, and the same uid is removed through setPruConnectedInfoShown
                        // before the event is sent.
                        if (shouldShowPruConnectedInfo.hasCharger(chargerUid)) {
                            setPruConnectedInfoShown.removeCharger(chargerUid)
                            sendEvent(BottomSheetEvent.OpenPruConnectedOnboarding)
                        }
                    }
                }
            }
        }
    }
}
