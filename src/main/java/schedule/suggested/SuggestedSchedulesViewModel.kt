/*
 * Drives the suggested-schedules screen. On start it loads suggestions once and maps them into
 * selectable UI models, then it accepts selection toggles and a save action. State moves from
 * Loading to SuggestedSchedulesLoaded, and toggling and saving both cast to the loaded state, so
 * they assume loading has finished. Saving builds a request from the selected entries and the
 * stored country code, sends it to the add use case, and reports the outcome as a one-off effect
 * plus a tracker call. Loading and saving run in viewModelScope coroutines.
 */
package schedule.suggested

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.belrolia.SuggestedValdeRix
import app.result.OperationResult
import app.schedules.usecase.AddSuggestedSchedulesUseCase
import app.schedules.usecase.GetAllDaySchedulesUseCase
import app.schedules.usecase.SuggestedSchedulesSource
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch
import belroRex.SuggestedBelroRex
import schedule.suggested.SuggestedSchedulesMapper.toSchedule
import schedule.suggested.SuggestedSchedulesMapper.toSuggestedSchedule

/**
 * Per-screen state is cached here; `countryCode` stays null until a non-empty suggestion list loads.
 */
class SuggestedSchedulesViewModel(
    private val getSuggestedSchedulesUseCase: SuggestedSchedulesSource,
    private val addSuggestedSchedulesUseCase: AddSuggestedSchedulesUseCase,
    private val checkAllDaySchedulesAvailabilityUseCase: GetAllDaySchedulesUseCase,
    private val tracker: SuggestedValdeRix
) : ViewModel(), ActionHandler<SuggestedSchedulesEvent>,
    ViewStateHolder<SuggestedSchedulesViewState> by ViewStateStore<SuggestedSchedulesViewState>(SuggestedSchedulesViewState.Loading),
    ViewEventSource<SuggestedSchedulesEffect> by ViewModelEvents<SuggestedSchedulesEffect>() {

    /**
     * Written only in onStart and read by buildSelectedSchedulesRequest, where null makes the
     * whole request null.
     */
    private var countryCode: String? = null

    init {
        // The screen view is tracked once per view model instance, at construction, not on each
        // OnStart.
        tracker.trackScreenViewed()
    }

    override fun handleAction(action: SuggestedSchedulesEvent) {
        when (action) {
            SuggestedSchedulesEvent.OnAddSchedulesClicked -> addSchedules()
            SuggestedSchedulesEvent.OnCloseIconClicked -> emitCloseEvent()
            is SuggestedSchedulesEvent.OnScheduleSelected -> toggleSchedule(action.suggestedSchedule)
            SuggestedSchedulesEvent.OnStart -> onStart()
        }
    }

    private fun addSchedules() {
        // The saving flag is set before the coroutine starts, so the UI reflects it at once. This
        // needs the loaded state because of the cast in updateSaving.
        updateSaving(true)
        tracker.trackSave()
        viewModelScope.launch {
            val result = addSuggestedSchedulesUseCase.addSuggestedSchedules(
                buildSelectedSchedulesRequest()
            )
            // Success leaves saving set to true while the success effect is handled. Failure
            // clears it so the user can try again, then emits the failure effect and tracks the
            // error.
            when (result) {
                is OperationResult.Success -> {
                    sendEvent(SuggestedSchedulesEffect.OnSchedulesAddedSuccessfully)
                    tracker.trackSaved()
                }
                is OperationResult.Failure -> {
                    updateSaving(false)
                    sendEvent(SuggestedSchedulesEffect.OnNoScheduleSelected)
                    tracker.trackSaveError(result.error)
                }
            }
        }
    }

    /**
     * Only a value equal to Availability.Available gives true. A null value from valueOrNull gives
     * false.
     */
    private suspend fun isAllDaySchedulesSupported(): Boolean {
        val getAllDaySchedulesUseCaseResult = checkAllDaySchedulesAvailabilityUseCase.getAllDaySchedules().valueOrNull
        return getAllDaySchedulesUseCaseResult == Availability.Available
    }

    private fun emitCloseEvent() {
        sendEvent(SuggestedSchedulesEffect.NavigateBack)
    }

    private fun toggleSchedule(suggestedSchedule: SuggestedSchedulesUiModel) {
        updateState {
            it.toggleSelection(suggestedSchedule)
        }
    }

    /**
     * Replaces the entry with the same id by a copy whose flag is the inverse of the passed
     * model's flag. Example: with [a off, b off], tapping b gives [a off, b on].
     */
    private fun SuggestedSchedulesViewState.toggleSelection(suggestedSchedule: SuggestedSchedulesUiModel): SuggestedSchedulesViewState {
        val viewState = this as SuggestedSchedulesViewState.SuggestedSchedulesLoaded
        val currentSchedules: MutableList<SuggestedSchedulesUiModel> = viewState.schedules.toMutableList()
        val selectedIndex = currentSchedules.indexOfFirst { it.id == suggestedSchedule.id }
        currentSchedules[selectedIndex] = suggestedSchedule.copy(selected = !suggestedSchedule.selected)
        return viewState.copy(schedules = currentSchedules.toList())
    }

    private fun onStart() {
        // Suggestions load only once, so later OnStart events keep the current list and
        // selections.
        if (viewState.value is SuggestedSchedulesViewState.SuggestedSchedulesLoaded) return
        viewModelScope.launch {
            // With no value from the source, the coroutine ends and the state stays Loading.
            val suggestedSchedulesDatabaseResult = getSuggestedSchedulesUseCase.getSuggestedSchedules().valueOrNull ?: return@launch
            val isAllDaySupported = isAllDaySchedulesSupported()
            val schedulesList = if (suggestedSchedulesDatabaseResult.isNotEmpty()) {
                // Only the first entry is used, for both the country code and the schedules.
                countryCode = suggestedSchedulesDatabaseResult.first().countryCode
                // A null schedule list on the first entry becomes an empty list through orEmpty.
                suggestedSchedulesDatabaseResult.first().suggestedSchedules?.map {
                    it.toSuggestedSchedule(isAllDaySupported)
                }.orEmpty()
            } else emptyList()

            // An empty suggestion list still produces a loaded state, just with no schedules.
            setState(
                SuggestedSchedulesViewState.SuggestedSchedulesLoaded(
                    schedules = schedulesList,
                    saving = false,
                )
            )
        }
    }

    /**
     * The request holds only the selected schedules, converted back with toSchedule. With nothing
     * selected, the list is empty rather than null.
     */
    private fun buildSelectedSchedulesRequest(): SuggestedBelroRex? {
        val loaded = viewState.value as SuggestedSchedulesViewState.SuggestedSchedulesLoaded
        val suggestedSchedules = loaded.schedules
        // With no country code the request is null, which happens when nothing was loaded.
        val countryCode = countryCode ?: return null
        return SuggestedBelroRex(
            countryCode = countryCode,
            suggestedSchedules = suggestedSchedules.filter { it.selected }.map { it.toSchedule() },
        )
    }

    /**
     * Copies the loaded state with the new flag. Calling it while the state is still Loading fails
     * the cast.
     */
    private fun updateSaving(isSaving: Boolean) {
        updateState {
            (it as SuggestedSchedulesViewState.SuggestedSchedulesLoaded).copy(saving = isSaving)
        }
    }
}
