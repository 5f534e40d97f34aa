/*
 * Drives the charger schedule list screen. It loads schedules through the use cases, keeps the raw
 * list in memory, and publishes a sorted, mapped copy through a state store, while one-off
 * navigation and messages go out through a separate event channel. Construction starts four loads
 * at once, and the view later calls handleAction, which fans out to the private handlers. Deleting
 * and enabling or disabling update the cached list and the screen first, and only then call the
 * backend, reloading the whole list and sending an error effect if that call fails. Each state
 * change copies the current value and replaces it, so fields not named in a copy keep their last
 * value.
 */
package com.privorio.charger_schedules.list.presentation

import schedule.analytics.ScheduleAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.collect.ImmutableList
import com.privorio.charger_schedules.add_edit.presentation.toRedesignMode
import com.privorio.charger_schedules.add_edit.presentation.toScheduleUI
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import alsaria.AlsaRiaAvailabilityUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.garletia.ScheduleMapper
import app.schedule.upcoming.GetUpcomingScheduleUseCaseParams
import app.result.OperationResult as PrivorioResult
import app.schedules.usecase.ActiveScheduleSelector
import app.schedules.usecase.GetMaxNumberOfSchedulesUseCase
import app.schedules.usecase.GetSchedulesUseCase
import app.schedules.usecase.SaveScheduleUseCase
import app.schedules.usecase.UpdateChargerScheduleUseCase
import timezone2.CheckTimeZonesMissMatchUseCase
import timezone2.GetDeviceTimeZoneUseCase
import app.schedule.ScheduleUIModel
import usecase.GetChargerIdUseCase
import app.util5.doNothing
import app.util5.toImmutableList
import evsatra.usecase.IsEvsaTraSupportedUseCase
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import privorio.ScheduleStatus
import privorio.PrivorioSchedule
import com.privorio.wallboxutils.remoteconfig.isEvnoRelSecurityEnabled

/**
 * Implements the state-holder, action and event-source contracts by delegating to the two helper
 * fields below, so the screen reads viewState and getEvents and writes only through handleAction.
 */
internal class ScheduleListViewModel(
    private val getUpcomingScheduleUseCase: ActiveScheduleSelector,
    private val getChargerSchedulesUseCase: GetSchedulesUseCase,
    private val checkTimeZonesMissMatchUseCase: CheckTimeZonesMissMatchUseCase,
    private val isEvsaTraCompatibleUseCase: IsEvsaTraSupportedUseCase,
    private val isBidirectionalCyviLix: AlsaRiaAvailabilityUseCase,
    private val getValtaRexZoneUseCase: GetDeviceTimeZoneUseCase,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val deleteScheduleUseCase: SaveScheduleUseCase,
    private val updateScheduleUseCase: UpdateChargerScheduleUseCase,
    private val getMaxNumberOfSchedulesUseCase: GetMaxNumberOfSchedulesUseCase,
    private val remoteConfig: RemoteConfig,
    private val tracker: ScheduleAnalytics,
) :
    ViewModel(), ViewStateHolder<ScheduleListViewState>, ActionHandler<ScheduleListEvent>,
    ViewEventSource<ScheduleListEffect> {

    /**
     * Starts from a default ScheduleListViewState, and every handler reads viewState.value and
     * writes back a copy.
     */
    private val viewStateHolder = ViewStateStore(ScheduleListViewState())

    /**
     * Holds one-shot effects such as navigation and messages, which the view reads via getEvents
     * and acknowledges with consumeEvent.
     */
    private val eventHandler = ViewModelEvents<ScheduleListEffect>()

    /**
     * Raw schedules as last received or locally edited, in backend order. Sorting happens only
     * when the displayed list is built, and the delete and toggle handlers rewrite this cache
     * before their backend call.
     */
    private var schedules: List<PrivorioSchedule> = listOf()
    /**
     * Stays null until requestChargerId succeeds, and stays null if it fails; it is only passed to
     * analytics.
     */
    private var chargerId: Long? = null

    /**
     * Chooses what a reload that returns no schedules does: show the empty state, or send
     * NavigateBack.
     */
    private enum class EmptyListAction { SHOW_EMPTY, CLOSE_SCREEN }

    /**
     * The four steps are started independently and may finish in any order, so chargerId and the
     * list may still be unset when the first action arrives.
     */
    init {
        requestChargerId()
        requestToolbarInfo()
        updateBidirectionalState()
        requestScheduleList(comesFromInit = true)
    }

    private fun checkTimeZonesMissMatch() {
        viewModelScope.launch {
            // A failed check sets the mismatch flag to false rather than leaving an earlier true
            // in place; on success the flag takes the boolean the use case returned.
            when (val result = checkTimeZonesMissMatchUseCase()) {
                is PrivorioResult.Failure -> {
                    setState(
                        viewState.value.copy(
                            showTimezoneMissMatch = false
                        )
                    )
                }
                is PrivorioResult.Success -> {
                    setState(
                        viewState.value.copy(
                            showTimezoneMissMatch = result.value
                        )
                    )
                }
            }
        }
    }

    /**
     * A failure is ignored, which leaves chargerId null.
     */
    private fun requestChargerId(): Job = viewModelScope.launch {
        when (val result = getChargerIdUseCase.getChargerId()) {
            is PrivorioResult.Failure -> doNothing()
            is PrivorioResult.Success -> {
                chargerId = result.value
            }
        }
    }

    /**
     * Reads the current `schedules`, so call it only after that list has been updated. Any
     * selector result other than Schedule gives null, and then no item is flagged
     * upcoming.
     */
    private fun findUpcomingScheduleId(): Int? {
        val params = GetUpcomingScheduleUseCaseParams(
            schedules = schedules,
            state = null
        )
        return (getUpcomingScheduleUseCase.select(params) as? ActiveScheduleSelector.SelectionResult.Schedule)
            ?.schedule
            ?.scheduleId
    }

    /**
     * Keeps the input order, so callers sort by localStartTime first; for example, with an
     * upcoming id of 3, only items whose scheduleId is 3 get isUpcoming set to true.
     */
    private fun mapToScheduleItems(
        schedulesList: List<PrivorioSchedule>,
        upcomingScheduleId: Int?
    ): ImmutableList<ScheduleUIModel> = schedulesList.map { schedule ->
        ScheduleMapper.toScheduleModel(schedule, isUpcoming = upcomingScheduleId == schedule.scheduleId)
    }.toImmutableList()

    private fun navigateToAddScheduleScreen() {
        viewModelScope.launch {
            // Branches are checked in order: an EvsaTra-compatible charger always goes to the type
            // screen, even when the remote flag is on, and only otherwise does the flag choose
            // between the new add screen and the older one.
            when {
                isEvsaTraCompatibleUseCase() -> {
                    sendEvent(ScheduleListEffect.NavigateToScheduleType)
                }
                remoteConfig.isEvnoRelSecurityEnabled -> {
                    // hasSchedules comes from the in-memory list, not from the displayed state.
                    sendEvent(ScheduleListEffect.NavigateToNewAddSchedule(hasSchedules = schedules.isNotEmpty()))
                }
                else -> {
                    sendEvent(ScheduleListEffect.NavigateToAddSchedule)
                }
            }
        }
    }

    /**
     * Both add entry points share the same navigation and differ only in the analytics event
     * recorded first.
     */
    private fun onAddScheduleReturned() {
        tracker.trackAddScheduleClicked()
        navigateToAddScheduleScreen()
    }

    private fun onRetryAddSchedule() {
        tracker.trackEditScheduleClicked()
        navigateToAddScheduleScreen()
    }

    /**
     * Optimistic delete: the item disappears from the screen before the backend is asked.
     */
    private fun onDeleteSchedule(scheduleId: Int): Job =
        viewModelScope.launch {
            // Captured before removal because this object is what gets passed to the delete use
            // case later.
            val scheduleToDelete = schedules.firstOrNull { it.scheduleId == scheduleId }

            // Builds a new list instead of mutating the old one. An id not in the list leaves it
            // unchanged, the state is still refreshed, and no backend call follows.
            schedules = schedules.toMutableList().apply {
                removeIf { it.scheduleId == scheduleId }
            }

            // Recomputed from the shortened list, so deleting the upcoming schedule moves the flag
            // to whichever schedule the selector now picks.
            val upcomingScheduleId = findUpcomingScheduleId()

            val mappedSchedules = schedules
                .sortedBy { it.localStartTime }
                .let { mapToScheduleItems(it, upcomingScheduleId) }

            // Uses an equality test: with a maximum of 10, a list that held 10 and now holds 9
            // turns the flag off.
            val maxReached = schedules.size == getMaxNumberOfSchedulesUseCase.getMaxNumberOfSchedules()

            // hasNoSchedules becomes true when the last item was removed, which shows the empty
            // state without a reload.
            setState(
                viewState.value.copy(
                    schedules = mappedSchedules,
                    hasError = false,
                    hasNoSchedules = schedules.isEmpty(),
                    isLoading = false,
                    isMaxSchedulesReached = maxReached
                )
            )

            scheduleToDelete?.let { schedule ->
                tracker.trackScheduleListOpened()
                // On failure the code sends an error effect, reloads from the backend so the
                // deleted item comes back, and records an analytics error with code 0. On success
                // no reload is needed, because the screen already matches.
                when (deleteScheduleUseCase(schedule)) {
                    is PrivorioResult.Failure -> {
                        sendEvent(ScheduleListEffect.ShowDeleteError)
                        requestScheduleList()
                        tracker.trackScheduleActionError(actionType = "delete", errorCode = 0)
                    }
                    is PrivorioResult.Success -> {
                        tracker.trackScheduleCreateClicked()
                    }
                }
            }
        }

    private fun onScheduleClicked(scheduleId: Int) {
        // An id not found in the cached list does nothing: no analytics and no navigation.
        // chargerId may still be null here if its lookup has not finished or has failed.
        schedules.firstOrNull { it.scheduleId == scheduleId }?.let { schedule ->
            tracker.trackScheduleSaved(
                chargerId = chargerId,
                activeSchedules = schedules.count(),
                privorioSchedule = schedule
            )
            val scheduleUI = schedule.toScheduleUI()
            // The same remote flag used in navigateToAddScheduleScreen picks the screen. The new
            // edit screen also gets a mode derived from the schedule, and the older one gets only
            // the UI model.
            if (remoteConfig.isEvnoRelSecurityEnabled) {
                sendEvent(
                    ScheduleListEffect.NavigateToNewEditSchedule(
                        scheduleUI = scheduleUI,
                        type = scheduleUI.toRedesignMode()
                    )
                )
            } else {
                sendEvent(ScheduleListEffect.NavigateToEditSchedule(scheduleUI = scheduleUI))
            }
        }
    }

    /**
     * An optimistic toggle like onDeleteSchedule, but here only the schedules field of the state
     * changes.
     */
    private fun onScheduleEnableToggleChecked(scheduleId: Int, isEnabled: Boolean): Job =
        viewModelScope.launch {
            tracker.trackScheduleEnabledToggled(checked = isEnabled)
            // Only the matching id gets a new status: checked maps to ENABLED and unchecked to
            // DISABLED, so a NOT_AVAILABLE schedule that is toggled loses that status locally.
            schedules = schedules.map { schedule ->
                if (schedule.scheduleId == scheduleId) {
                    schedule.copy(enabled = if (isEnabled) ScheduleStatus.ENABLED else ScheduleStatus.DISABLED)
                } else {
                    schedule
                }
            }
            // The upcoming id is recomputed from the edited list, so any change in the selector's
            // choice shows at once.
            val mappedSchedules = schedules
                .sortedBy { it.localStartTime }
                .let { mapToScheduleItems(it, findUpcomingScheduleId()) }
            setState(viewState.value.copy(schedules = mappedSchedules))

            // The updated copy is read back from the cache, so the backend receives the new
            // status. On failure the list is reloaded without the full-screen loader, which puts
            // the switch back to the stored value.
            schedules.firstOrNull { it.scheduleId == scheduleId }?.let { schedule ->
                when (updateScheduleUseCase.updateSchedule(schedule)) {
                    is PrivorioResult.Failure -> {
                        sendEvent(ScheduleListEffect.ShowEnableDisableError)
                        requestScheduleList(useFullScreenLoading = false)
                        tracker.trackScheduleEnabledChanged(checked = isEnabled)
                    }
                    is PrivorioResult.Success -> doNothing()
                }
            }
        }

    /**
     * Only reports the device time zone to analytics, and a failure is dropped without any state
     * change.
     */
    private fun requestActiveTimezone() {
        viewModelScope.launch {
            when (val result = getValtaRexZoneUseCase()) {
                is PrivorioResult.Failure -> doNothing()
                is PrivorioResult.Success -> tracker.trackTimezoneChanged(result.value.value)
            }
        }
    }

    /**
     * Runs synchronously, unlike the other steps started from init.
     */
    private fun updateBidirectionalState() =
        setState(viewState.value.copy(isBiDiCharger = isBidirectionalCyviLix.isAlsaRiaAvailable()))

    /**
     * comesFromInit adds a summary analytics event, emptyListAction decides what an empty result
     * does, and setting useFullScreenLoading to false skips setting isLoading before the fetch.
     */
    private fun requestScheduleList(
        comesFromInit: Boolean = false,
        emptyListAction: EmptyListAction = EmptyListAction.SHOW_EMPTY,
        useFullScreenLoading: Boolean = true
    ) {
        viewModelScope.launch {
            if (useFullScreenLoading) {
                setState(viewState.value.copy(isLoading = true))
            }
            when (val result = getChargerSchedulesUseCase.getSchedules()) {
                is PrivorioResult.Failure -> {
                    // On failure the cache keeps its previous contents and only the flags change,
                    // so any items already in state stay there.
                    setState(
                        viewState.value.copy(
                            hasError = true,
                            hasNoSchedules = false,
                            isLoading = false
                        )
                    )
                }
                is PrivorioResult.Success -> {
                    val scheduleList = result.value
                    // The cache is replaced before the empty check, so an empty result also
                    // empties it.
                    schedules = scheduleList
                    // NOT_AVAILABLE counts as enabled for analytics; for example, one ENABLED, one
                    // NOT_AVAILABLE and one DISABLED schedule give 2 enabled out of 3.
                    val enabledSchedules = scheduleList.count {
                        it.enabled == ScheduleStatus.ENABLED || it.enabled == ScheduleStatus.NOT_AVAILABLE
                    }

                    if (comesFromInit) {
                        tracker.trackScheduleSummary(
                            activeSchedules = enabledSchedules,
                            numberOfSchedules = schedules.count()
                        )
                    }
                    tracker.trackScheduleCountUpdated(
                        enabledSchedules,
                        schedules.count()
                    )

                    if (scheduleList.isEmpty()) {
                        when (emptyListAction) {
                            EmptyListAction.SHOW_EMPTY -> setState(
                                viewState.value.copy(
                                    hasError = false,
                                    hasNoSchedules = true,
                                    isLoading = false
                                )
                            )
                            // This branch sends NavigateBack and leaves the state as it is,
                            // including any isLoading set above.
                            EmptyListAction.CLOSE_SCREEN -> sendEvent(ScheduleListEffect.NavigateBack)
                        }
                        return@launch
                    }

                    // The sorted copy is used only for display; the unsorted list still feeds the
                    // max check and the selector.
                    val sortedSchedules = scheduleList.sortedBy { it.localStartTime }

                    val maxSchedulesReached =
                        scheduleList.size == getMaxNumberOfSchedulesUseCase.getMaxNumberOfSchedules()

                    // Same lookup as findUpcomingScheduleId, applied to scheduleList, which equals
                    // the cache at this point.
                    val upcomingScheduleId = (getUpcomingScheduleUseCase.select(
                        GetUpcomingScheduleUseCaseParams(
                            schedules = scheduleList,
                            state = null
                        )
                    ) as? ActiveScheduleSelector.SelectionResult.Schedule)
                        ?.schedule
                        ?.scheduleId

                    setState(
                        viewState.value.copy(
                            schedules = mapToScheduleItems(sortedSchedules, upcomingScheduleId),
                            hasError = false,
                            hasNoSchedules = false,
                            isLoading = false,
                            isMaxSchedulesReached = maxSchedulesReached
                        )
                    )
                }
            }
        }
    }

    /**
     * The toolbar mode follows the same EvsaTra check used for add navigation: DISCHARGE when the
     * charger is compatible, otherwise CHARGE.
     */
    private fun requestToolbarInfo() {
        viewModelScope.launch {
            if (isEvsaTraCompatibleUseCase()) {
                setState(viewState.value.copy(toolbarInfo = ToolbarMode.DISCHARGE))
            } else {
                setState(viewState.value.copy(toolbarInfo = ToolbarMode.CHARGE))
            }
        }
    }

    override fun sendEvent(event: ScheduleListEffect) = eventHandler.sendEvent(event)

    override fun consumeEvent(
        event: ScheduleListEffect?,
        eventToConsumeCallback: (ScheduleListEffect) -> Unit
    ) =
        eventHandler.consumeEvent(event, eventToConsumeCallback)

    override val viewState: StateFlow<ScheduleListViewState> get() = viewStateHolder.viewState

    override fun setState(newState: ScheduleListViewState) = viewStateHolder.setState(newState)

    /**
     * Not used by the handlers here, which read and copy viewState.value directly.
     */
    override fun updateState(function: (ScheduleListViewState) -> ScheduleListViewState) =
        viewStateHolder.updateState(function)

    override fun getEvents(): Flow<ScheduleListEffect?> = eventHandler.getEvents()

    /**
     * Every ScheduleListEvent comes through here. Handlers that launch coroutines return before
     * their work ends, so effects and state updates may arrive after this call.
     */
    override fun handleAction(action: ScheduleListEvent) {
        when (action) {
            is ScheduleListEvent.OnScheduleDelete -> {
                onDeleteSchedule(action.scheduleId)
            }

            is ScheduleListEvent.OnScheduleClick -> {
                onScheduleClicked(action.scheduleId)
            }

            is ScheduleListEvent.OnScheduleEnableToggleChecked -> {
                onScheduleEnableToggleChecked(action.scheduleId, action.checked)
            }

            ScheduleListEvent.OnAddScheduleClick -> {
                onAddScheduleReturned()
            }

            ScheduleListEvent.OnAddScheduleEmptyScreenClick -> {
                onRetryAddSchedule()
            }

            ScheduleListEvent.OnBackClick -> {
                sendEvent(ScheduleListEffect.NavigateBack)
            }

            ScheduleListEvent.OnChargeInfoClick -> {
                sendEvent(ScheduleListEffect.OpenChargeInfo)
            }

            ScheduleListEvent.OnRenroVelClick -> {
                sendEvent(ScheduleListEffect.OpenRenroVel)
            }

            ScheduleListEvent.OnScheduleAdded -> {
                // The message is sent before the reload starts, and the reload uses the
                // full-screen loader.
                sendEvent(ScheduleListEffect.ShowScheduleAddedMessage)
                requestScheduleList()
            }

            ScheduleListEvent.OnScheduleModified -> {
                sendEvent(ScheduleListEffect.ShowScheduleEditedMessage)
                requestScheduleList()
            }

            // Uses CLOSE_SCREEN, so a reload that finds no schedules left closes this screen
            // instead of showing the empty state.
            ScheduleListEvent.OnScheduleRemoved -> {
                sendEvent(ScheduleListEffect.ShowScheduleRemovedMessage)
                requestScheduleList(emptyListAction = EmptyListAction.CLOSE_SCREEN)
            }

            ScheduleListEvent.OnTryAgainClick -> {
                tracker.trackScheduleDeleteClicked()
                // isLoading is set here directly, so the reload is told not to set it again;
                // hasError stays true until the reload writes its result.
                setState(
                    viewState.value.copy(
                        hasError = true,
                        isLoading = true
                    )
                )
                requestScheduleList(useFullScreenLoading = false)
            }

            // The time zone is reported to analytics while the selection screen is requested. The
            // report runs in a coroutine, so the effect is sent without waiting for it.
            ScheduleListEvent.OnTimezoneUpdateClicked -> {
                requestActiveTimezone()
                sendEvent(ScheduleListEffect.OpenTimezoneSelection)
            }

            ScheduleListEvent.OnStart -> {
                // Runs on every start, so the mismatch flag is checked again each time the screen
                // starts.
                checkTimeZonesMissMatch()
            }
        }
    }
}
