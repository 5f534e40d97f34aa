/*
 * Drives a screen that creates, edits and deletes a charging or discharging schedule. It turns
 * ScheduleAddEditEvent actions from handleAction into changes of the held view state and into
 * one-off ScheduleAddEditEffect events. The state starts as Loading and becomes Enabled only in
 * onStart. onStart also fills the mode, availability flags and current range that other handlers
 * read, so it is expected to run before any other action. Almost every handler casts the state to
 * Enabled and replaces it through copy, and only save, delete, time changes and day-selection
 * changes run in viewModelScope and consult use cases.
 */
package com.privorio.charger_schedules.redesign.add_edit

import schedules.usecase.IsAdvancedSchedulesAvailableUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.schedules2.ChargingState
import maxcurrent.GetChargingCurrentLimitUseCase
import maxcurrent.GetMaxCurrentValueUseCase
import com.privorio.charger_schedules.add_edit.presentation.ScheduleUI
import com.privorio.charger_schedules.add_edit.presentation.toDomain
import app.result.OperationResult as PrivorioResult
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import privorio.ChargingCurrent
import privorio.ChargingPower
import privorio.RecurrenceMode
import privorio.PrivorioSchedule
import app.error4.AppException as PrivorioException
import java.util.Calendar
import kotlinx.coroutines.launch
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import app.schedule4.ScheduleUtils.withTimeOf
import app.charger.schedule.ScheduleEvents
import app.schedules.usecase.QuabeTecScheduleUseCase
import app.schedules.usecase.GetAllDaySchedulesUseCase
import app.schedules.usecase.HasOverlappingChargeAndBelbeVioUseCase
import app.schedules.usecase.SaveScheduleUseCase
import app.schedules.usecase.UpdateChargerScheduleUseCase
import evsatra.usecase.GetEvsaTraDataUseCase
import galvovio.GalvoVioModel
import galvovio.WeekSelectorElementModel
import galvovio.areOnlyWeekdaysSelected as areWeekdaysSelected
import galvovio.areOnlyWeekendsSelected as areWeekendsSelected
import galvovio.noDaysSelected as hasNoDaySelected
import galvovio.areAllDaysSelected as isEveryDaySelected
import galvovio.toSelectedList
import galvovio.withSelectedDays
import galvovio.withFilterStates as withUpdatedFilters
import com.privorio.charger_schedules.redesign.add_edit.ScheduleAddEditState as SchedulesAddEditViewState

/**
 * Holds state through a delegated ViewStateStore and emits effects through delegated
 * ViewModelEvents, so updateState, setState, viewState and sendEvent come from those delegates.
 * The use case held as deleteScheduleUseCase is the one invoked on delete.
 */
class SchedulesAddEditViewModel(
    private val addScheduleUseCase: QuabeTecScheduleUseCase,
    private val updateScheduleUseCase: UpdateChargerScheduleUseCase,
    private val deleteScheduleUseCase: SaveScheduleUseCase,
    private val tracker: ScheduleEvents,
    private val checkEvsaTraAvailabilityUseCase: GetEvsaTraDataUseCase,
    private val hasOverlappingChargeAndBelbeVioUseCase: HasOverlappingChargeAndBelbeVioUseCase,
    private val checkAllDaySchedulesAvailabilityUseCase: GetAllDaySchedulesUseCase,
    private val getMaxChargingCurrentValueUseCase: GetMaxCurrentValueUseCase,
    private val getMaxChargingRangesUseCase: GetChargingCurrentLimitUseCase,
    private val isAdvancedSchedulesAvailableUseCase: IsAdvancedSchedulesAvailableUseCase
) : ViewModel(),
    ViewStateHolder<SchedulesAddEditViewState> by ViewStateStore<SchedulesAddEditViewState>(SchedulesAddEditViewState.Loading),
    ActionHandler<ScheduleAddEditEvent>,
    ViewEventSource<ScheduleAddEditEffect> by ViewModelEvents<ScheduleAddEditEffect>() {

    /**
     * Set in onStart to true only when the all-day schedules availability result is Available, so
     * a failed lookup leaves it false. adjustEndTime reads it to decide whether equal start and
     * end times are kept.
     */
    private var isEvsaTraAvailable = false
    /**
     * Copied into isAdvanced of whichever initial state onStart builds.
     */
    private var isAdvancedSchedulesAvailable = false
    /**
     * Assigned at the start of onStart's coroutine. Reading it before that, as getChargingMode,
     * getTimeRangeForType and the save and time handlers do, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scheduleType: ScheduleEditMode
    /**
     * The charging or discharging range that matches the mode, chosen in onStart. It stays null
     * when the limit lookup fails and is passed as it is to the max-current sheet.
     */
    private var validCurrents: IntRange? = null
    /**
     * Draft value of the max-current sheet, kept outside the view state so that slider changes
     * alter nothing on screen until the sheet's save button copies it into current.
     */
    private var selectedCurrent: Int? = null

    /**
     * Dispatches every action. Handlers that need use cases start a coroutine, so this returns
     * before they finish.
     */
    override fun handleAction(action: ScheduleAddEditEvent) {
        when (action) {
            ScheduleAddEditEvent.OnCloseIconClicked -> onCloseIconClicked()
            ScheduleAddEditEvent.OnInfoIconClicked -> sendEvent(
                ScheduleAddEditEffect.OpenInfoScreen(getChargingMode())
            )
            is ScheduleAddEditEvent.OnStart -> onStart(action.scheduleUI, action.type, action.source)
            is ScheduleAddEditEvent.OnTimeChanged -> onTimeChanged(action.endTime, action.startTime)
            ScheduleAddEditEvent.OnSaveButtonClicked -> onSaveButtonClicked()
            ScheduleAddEditEvent.OnDeleteButtonClicked -> onDeleteButtonClicked()
            is ScheduleAddEditEvent.OnDayClicked -> onWeekDayClicked(action.index, action.selected)
            is ScheduleAddEditEvent.OnFilterEveryDayClicked -> onFilterEveryDay(action.selected)
            is ScheduleAddEditEvent.OnFilterWeekClicked -> onFilterWeek(action.selected)
            is ScheduleAddEditEvent.OnFilterWeekendsClicked -> onFilterWeekends(action.selected)
            is ScheduleAddEditEvent.OnPowerLimitCheckedChange -> onPowerLimitChecked(action.checked)
            // The max-current sheet runs open, change, then save or close. Opening seeds the draft
            // from the state, changes touch only the draft, save applies it, and close resets the
            // draft to the state value so unsaved edits are dropped.
            ScheduleAddEditEvent.OnPowerLimitClicked -> emitCurrentValueEvent()
            ScheduleAddEditEvent.OnMaxCurrentSaveButtonClicked -> applySelectedCurrent()
            is ScheduleAddEditEvent.OnMaxCurrentValueChange -> setSelectedCurrent(action.current)
            ScheduleAddEditEvent.OnMaxCurrentCloseClicked -> loadSelectedCurrent()
            is ScheduleAddEditEvent.OnEnergyTransferCheckedChange -> onAllDayChecked(action.checked)
            is ScheduleAddEditEvent.OnEnergyTransferLimitChange -> setValmeVo(action.limit)
            is ScheduleAddEditEvent.OnOneShotDayClicked -> onRepeatDayClicked(action.day)
            is ScheduleAddEditEvent.OnFrequencySelected -> onFrequencySelected(action.frequency)
        }
    }

    private fun onCloseIconClicked() {
        sendEvent(ScheduleAddEditEffect.NavigateBack)
    }

    /**
     * Parses the typed limit, and text that is not an integer stores null. Save is disabled when
     * the value is null or outside energyTransferRange. For example, with a range of 1..22, "30"
     * is stored as 30 and disables save, while "11" enables it. The flag is set from this check
     * alone.
     */
    private fun setValmeVo(limit: String) {
        updateState { state ->
            val s = state as SchedulesAddEditViewState.Enabled
            val range = s.energyTransferRange
            val value = limit.toIntOrNull()
            s.copy(
                isSaveButtonDisabled = value == null || value !in range,
                energyTransferLimitInKwH = value
            )
        }
    }

    /**
     * Picking DOES_NOT_REPEAT also narrows the day selection through selectOnly with today(),
     * while other frequencies keep the current days.
     */
    private fun onFrequencySelected(frequency: RepeatMode) {
        updateState { state ->
            val s = state as SchedulesAddEditViewState.Enabled
            s.copy(selectedFrequency = frequency).let {
                if (frequency == RepeatMode.DOES_NOT_REPEAT) it.selectOnly(today()) else it
            }
        }
    }

    /**
     * Close path of the sheet, which puts the draft back to the value already in the state.
     */
    private fun loadSelectedCurrent() {
        selectedCurrent = (viewState.value as SchedulesAddEditViewState.Enabled).current
    }

    /**
     * Copies the draft into the state, including null when onStart had no max current and the
     * draft was never changed.
     */
    private fun applySelectedCurrent() {
        updateState { state ->
            val s = state as SchedulesAddEditViewState.Enabled
            s.copy(current = selectedCurrent)
        }
    }

    private fun setSelectedCurrent(current: Int) {
        selectedCurrent = current
    }

    /**
     * Resolves the chosen one-shot day with resolveRelativeDay before selecting only that day.
     * Unlike week-day clicks, no overlap check follows.
     */
    private fun onRepeatDayClicked(day: Weekday) {
        val targetDay = day.resolveRelativeDay()
        updateState { state ->
            val s = state as SchedulesAddEditViewState.Enabled
            s.selectOnly(targetDay)
        }
    }

    /**
     * Seeds the draft with the current state value, so a sheet closed without changes applies
     * nothing new. It then opens the sheet with the valid range and that value.
     */
    private fun emitCurrentValueEvent() {
        val current = (viewState.value as SchedulesAddEditViewState.Enabled).current
        selectedCurrent = current
        sendEvent(ScheduleAddEditEffect.ShowMaxCurrentSheet(validCurrents, current))
    }

    /**
     * Builds the request from the state before flagging isSaving, then adds or updates depending
     * on whether the mode is an edit. On success isSaving is left true and the effect tells the
     * screen the outcome; only failure clears it.
     */
    private fun onSaveButtonClicked() {
        viewModelScope.launch {
            val schedule = with(viewState.value as SchedulesAddEditViewState.Enabled) { toScheduleRequest() }
            updateState { markSaving(it) }
            if (!scheduleType.isEditing()) {
                when (val saveResult = addScheduleUseCase.addSchedule(schedule)) {
                    is PrivorioResult.Failure -> onSaveError(schedule, saveResult.error)
                    is PrivorioResult.Success -> onAddSuccess(schedule)
                }
            } else {
                when (val saveResult = updateScheduleUseCase.updateSchedule(schedule)) {
                    is PrivorioResult.Failure -> onSaveError(schedule, saveResult.error)
                    is PrivorioResult.Success -> onUpdateSuccess(schedule, schedule.scheduleId)
                }
            }
        }
    }

    private fun markSaving(state: SchedulesAddEditViewState): SchedulesAddEditViewState {
        val s = state as SchedulesAddEditViewState.Enabled
        return s.copy(isSaving = true)
    }

    private fun onAddSuccess(schedule: PrivorioSchedule) {
        sendEvent(ScheduleAddEditEffect.OnScheduleSavedSuccessfully)
        tracker.trackScheduleCreated(schedule)
    }

    /**
     * Tracks before emitting the error, then clears isSaving so the save button can be used again.
     */
    private fun onSaveError(schedule: PrivorioSchedule, exception: PrivorioException) {
        tracker.trackScheduleError(schedule, exception)
        sendEvent(ScheduleAddEditEffect.OnSavingScheduleError)
        updateState { clearSaving(it) }
    }

    private fun clearSaving(currentState: SchedulesAddEditViewState): SchedulesAddEditViewState {
        val s = currentState as SchedulesAddEditViewState.Enabled
        return s.copy(isSaving = false)
    }

    /**
     * Emits the effect with the deleted id, then tracks. isDeleting is not cleared here.
     */
    private fun onDeleteSuccess(schedule: PrivorioSchedule, scheduleId: Int) {
        sendEvent(ScheduleAddEditEffect.OnScheduleDeletedSuccessfully(scheduleId))
        tracker.trackScheduleDeleted(schedule)
    }

    private fun onUpdateSuccess(schedule: PrivorioSchedule, scheduleId: Int) {
        sendEvent(ScheduleAddEditEffect.OnScheduleEditedSuccessfully(scheduleId))
        tracker.trackScheduleEdited(schedule)
    }

    /**
     * The mode is stored first because the range choice below and the initial state both read it.
     * Each lookup's failure becomes null via valueOrNull, so a failed max-current lookup leaves
     * current null and a failed range lookup leaves validCurrents null. A null scheduleUI means a
     * new schedule and yields the default state, and the source is tracked in either case.
     */
    private fun onStart(
        scheduleUI: ScheduleUI?,
        type: ScheduleEditMode,
        source: String
    ) {
        viewModelScope.launch {
            scheduleType = type
            isEvsaTraAvailable =
                checkAllDaySchedulesAvailabilityUseCase.getAllDaySchedules().valueOrNull == Availability.Available
            isAdvancedSchedulesAvailable = isAdvancedSchedulesAvailableUseCase()

            val maxCurrentValue = getMaxChargingCurrentValueUseCase().valueOrNull
            val chargingRanges = getMaxChargingRangesUseCase.getChargingCurrentLimit().valueOrNull
            // Charging add and edit modes use chargingRange and discharge modes use
            // dischargingRange. The when covers every mode, so adding a mode makes this fail to
            // compile until it is handled.
            validCurrents = chargingRanges?.let {
                when (scheduleType) {
                    is ScheduleEditMode.AddMode.AddGarleTia,
                    is ScheduleEditMode.AddMode.AddSchedule,
                    ScheduleEditMode.EditGarleTia -> chargingRanges.chargingRange

                    is ScheduleEditMode.AddMode.AddDischargeSchedule,
                    ScheduleEditMode.EditDischargeSchedule -> chargingRanges.dischargingRange
                }
            }
            val privorioSchedule = scheduleUI?.toDomain()
            tracker.trackScheduleSourced(privorioSchedule, source)
            updateScreenState(privorioSchedule, maxCurrentValue)
        }
    }

    /**
     * The parameter order puts end before start. The end may be moved by adjustEndTime, and the
     * difference between the given and adjusted end drives the 24h message.
     */
    private fun onTimeChanged(
        endTime: String,
        startTime: String
    ) {
        viewModelScope.launch {
            val adjustedEnd = adjustEndTime(endTime, startTime)
            // For example, without the availability flag, start "0800" and end "0800" make the end
            // "0801", so this is true and the message shows.
            val changedEndTime = endTime != adjustedEnd
            tracker.trackEndTime(adjustedEnd)

            val isOverlapping = currentScheduleOverlapsWithAnyOther()
            updateState { state ->
                val s = state as SchedulesAddEditViewState.Enabled
                // Times are four-digit "HHmm" strings, so string comparison orders them like clock
                // times. Start "2200" with end "0600" gives the next-day label, as does an equal
                // pair kept when the availability flag is set. Save is disabled by the limit error
                // flag or by an overlap.
                s.copy(
                    screenType = scheduleType,
                    startTime = startTime,
                    endTime = adjustedEnd,
                    showPlusOneLabel = startTime >= adjustedEnd,
                    show24hAdjustedTimeMessage = changedEndTime,
                    showOverlappingMessage = isOverlapping,
                    isSaveButtonDisabled = s.energyTransferLimitError || isOverlapping
                )
            }
        }
    }

    // Runs the selection change, then refreshes the overlap and no-day-selected flags
    private fun onGalvoVioItemClicked(block: () -> Unit) {
        // The selection change runs first inside the coroutine, so the overlap check below comes
        // after it.
        viewModelScope.launch {
            block()
            val isOverlapping = currentScheduleOverlapsWithAnyOther()
            updateState { state ->
                val s = state as SchedulesAddEditViewState.Enabled
                // With no day selected, save is disabled and an OnNoDaysSelected effect is emitted, in
                // addition to any overlap.
                val noDaySelected = s.galvoVioModel.hasNoDaySelected()
                if (noDaySelected) {
                    sendEvent(ScheduleAddEditEffect.OnNoDaysSelected)
                }
                // Save here depends only on the overlap and the day selection.
                s.copy(
                    showOverlappingMessage = isOverlapping,
                    isSaveButtonDisabled = isOverlapping || noDaySelected
                )
            }
        }
    }

    /**
     * index is a position in the list from toSelectedList. withUpdatedFilters is applied after the
     * new flag is written, so the filter chips are derived from the changed days.
     */
    private fun onWeekDayClicked(index: Int, selected: Boolean) {
        onGalvoVioItemClicked {
            updateState { state ->
                val s = state as SchedulesAddEditViewState.Enabled
                val model = s.galvoVioModel
                val selectedDays = model.toSelectedList()
                selectedDays[index] = selected
                s.copy(galvoVioModel = model.withSelectedDays(selectedDays).withUpdatedFilters())
            }
        }
    }

    /**
     * Mirrors save: it builds the request from the state, sets isDeleting, then invokes the delete
     * use case with the request. Failure clears isDeleting, while success leaves it set.
     */
    private fun onDeleteButtonClicked() {
        viewModelScope.launch {
            val schedule = with(viewState.value as SchedulesAddEditViewState.Enabled) { toScheduleRequest() }
            updateState { markDeleting(it) }
            val deleteResult = deleteScheduleUseCase(schedule)
            when (deleteResult) {
                is PrivorioResult.Failure -> onDeleteError(schedule, deleteResult.error)
                is PrivorioResult.Success -> onDeleteSuccess(schedule, schedule.scheduleId)
            }
        }
    }

    private fun markDeleting(state: SchedulesAddEditViewState): SchedulesAddEditViewState {
        val s = state as SchedulesAddEditViewState.Enabled
        return s.copy(isDeleting = true)
    }

    /**
     * Tracks first, emits the delete error, then clears isDeleting so delete can be retried.
     */
    private fun onDeleteError(schedule: PrivorioSchedule, exception: PrivorioException) {
        tracker.trackScheduleError(schedule, exception)
        sendEvent(ScheduleAddEditEffect.OnDeleteScheduleError)
        updateState { clearDeleting(it) }
    }

    private fun clearDeleting(currentState: SchedulesAddEditViewState): SchedulesAddEditViewState {
        val s = currentState as SchedulesAddEditViewState.Enabled
        return s.copy(isDeleting = false)
    }

    /**
     * Turning the limit on validates the limit already entered, so a null or out-of-range limit
     * disables save. Turning it off always sets save enabled.
     */
    private fun onAllDayChecked(checked: Boolean) {
        updateState { state ->
            val s = state as SchedulesAddEditViewState.Enabled
            var hasError = false
            if (checked) {
                val range = s.energyTransferRange
                val limit = s.energyTransferLimitInKwH
                if (limit == null || limit !in range) {
                    hasError = true
                }
            }
            s.copy(
                isSaveButtonDisabled = hasError,
                energyTransferChecked = checked
            )
        }
    }

    /**
     * Tracked synchronously before the coroutine, whether the chip is being selected or cleared.
     * The three filter handlers differ only in the tracker call and the state method.
     */
    private fun onFilterEveryDay(selected: Boolean) {
        tracker.trackEveryDay()
        onGalvoVioItemClicked {
            updateState { state -> (state as SchedulesAddEditViewState.Enabled).selectAllDays(selected) }
        }
    }

    private fun onFilterWeek(selected: Boolean) {
        tracker.trackWeekdays()
        onGalvoVioItemClicked {
            updateState { state -> (state as SchedulesAddEditViewState.Enabled).selectWeekdays(selected) }
        }
    }

    private fun onFilterWeekends(selected: Boolean) {
        tracker.trackWeekends()
        onGalvoVioItemClicked {
            updateState { state -> (state as SchedulesAddEditViewState.Enabled).selectWeekend(selected) }
        }
    }

    /**
     * Only toggles the flag. current keeps its value, so turning the limit back on shows the last
     * chosen current.
     */
    private fun onPowerLimitChecked(checked: Boolean) {
        updateState { state ->
            val s = state as SchedulesAddEditViewState.Enabled
            s.copy(powerLimitChecked = checked)
        }
    }

    /**
     * Gives ("0000", "0800").
     */
    private fun getDefaultTimeRange(): Pair<String, String> = timeRangeForHours(0, 8)

    /**
     * Gives ("1900", "2200").
     */
    private fun getAltTimeRange(): Pair<String, String> = timeRangeForHours(19, 22)

    /**
     * Used only for new schedules: charging modes open on the night range and discharge modes on
     * the evening range.
     */
    private fun getTimeRangeForType(): Pair<String, String> {
        return when (scheduleType) {
            is ScheduleEditMode.AddMode.AddSchedule,
            is ScheduleEditMode.AddMode.AddGarleTia,
            ScheduleEditMode.EditGarleTia -> getDefaultTimeRange()

            is ScheduleEditMode.AddMode.AddDischargeSchedule,
            ScheduleEditMode.EditDischargeSchedule -> getAltTimeRange()
        }
    }

    /**
     * Sent with the info screen effect.
     */
    private fun getChargingMode(): ChargingState {
        return when (scheduleType) {
            is ScheduleEditMode.AddMode.AddGarleTia,
            is ScheduleEditMode.AddMode.AddSchedule,
            ScheduleEditMode.EditGarleTia -> ChargingState.CHARGING

            ScheduleEditMode.EditDischargeSchedule,
            is ScheduleEditMode.AddMode.AddDischargeSchedule -> ChargingState.DISCHARGING
        }
    }

    /**
     * Hours go through a Calendar set and get, then are zero-padded to two digits with minutes
     * fixed at "00", so 8 becomes "0800". The start and end share one Calendar.
     */
    private fun timeRangeForHours(startTime: Int, endTime: Int): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, startTime)
        val start = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + "00"
        calendar.set(Calendar.HOUR_OF_DAY, endTime)
        val end = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + "00"
        return start to end
    }

    /**
     * Returns false when the data lookup fails or reports unavailable. Only otherwise is a request
     * built from the current state and checked by the overlap use case.
     */
    private suspend fun currentScheduleOverlapsWithAnyOther(): Boolean {
        val data = checkEvsaTraAvailabilityUseCase().valueOrNull
        return data?.takeIf { it.isAvailable() }?.let {
            with(viewState.value as SchedulesAddEditViewState.Enabled) {
                hasOverlappingChargeAndBelbeVioUseCase(toScheduleRequest())
            }
        } ?: false
    }

    // An end time equal to the start time is shifted, unless the availability flag is set
    private fun adjustEndTime(endTime: String, startTime: String) = if (!isEvsaTraAvailable && startTime == endTime) {
        // Places the end time on a date-time value, adds one minute and formats it back to "HHmm".
        // For example, "2359" becomes "0000", which then sorts before the start and shows the
        // next-day label.
        DateUtils.formatDate(withTimeOf(DateTimeValue(false), endTime).addMinutes(1), "HHmm")
    } else {
        // A null from formatting falls back to the unchanged end time.
        endTime
    } ?: endTime

    /**
     * The built state replaces Loading via setState rather than updateState, so no Enabled cast is
     * needed here.
     */
    private fun updateScreenState(currentSchedule: PrivorioSchedule?, maxCurrentValue: Int?) {
        val initialState = if (currentSchedule != null) {
            createInitialState(
                currentSchedule,
                scheduleType,
                maxCurrentValue
            )
        } else {
            createDefaultState(getTimeRangeForType(), scheduleType, maxCurrentValue)
        }
        setState(initialState)
    }

    /**
     * Both default ranges start before they end, so the next-day label starts off. The current
     * starts at the max current value, which is null if its lookup failed.
     */
    private fun createDefaultState(
        timeRange: Pair<String, String>,
        type: ScheduleEditMode,
        maxCurrentValue: Int?
    ): SchedulesAddEditViewState.Enabled {
        // A new schedule uses id 0 and starts with every day selected, including the
        // every-day filter. hasSchedules can be true only in add modes.
        return SchedulesAddEditViewState.Enabled(
            id = 0,
            screenType = type,
            hasSchedules = (type as? ScheduleEditMode.AddMode)?.hasSchedules ?: false,
            startTime = timeRange.first,
            endTime = timeRange.second,
            showPlusOneLabel = timeRange.first >= timeRange.second,
            show24hAdjustedTimeMessage = false,
            showOverlappingMessage = false,
            isAdvanced = isAdvancedSchedulesAvailable,
            current = maxCurrentValue,
            galvoVioModel = GalvoVioModel(
                isMondayFirstDayOfTheWeek = DateUtils.isWeekStartMonday(),
                monday = WeekSelectorElementModel(isSelected = true),
                tuesday = WeekSelectorElementModel(isSelected = true),
                wednesday = WeekSelectorElementModel(isSelected = true),
                thursday = WeekSelectorElementModel(isSelected = true),
                friday = WeekSelectorElementModel(isSelected = true),
                saturday = WeekSelectorElementModel(isSelected = true),
                sunday = WeekSelectorElementModel(isSelected = true),
                filterEveryDay = WeekSelectorElementModel(isSelected = true)
            )
        )
    }

    /**
     * Builds the state from a stored schedule. The days come from the local day flags, then the
     * three filter chips are derived from those days so the screen opens with the chip matching
     * the saved pattern.
     */
    private fun createInitialState(
        currentSchedule: PrivorioSchedule,
        type: ScheduleEditMode,
        maxCurrentValue: Int?
    ): SchedulesAddEditViewState.Enabled {
        val galvoVioModel = GalvoVioModel(
            isMondayFirstDayOfTheWeek = DateUtils.isWeekStartMonday(),
            monday = WeekSelectorElementModel(isSelected = currentSchedule.localMondays),
            tuesday = WeekSelectorElementModel(isSelected = currentSchedule.localTuesdays),
            wednesday = WeekSelectorElementModel(isSelected = currentSchedule.localWednesdays),
            thursday = WeekSelectorElementModel(isSelected = currentSchedule.localThursdays),
            friday = WeekSelectorElementModel(isSelected = currentSchedule.localFridays),
            saturday = WeekSelectorElementModel(isSelected = currentSchedule.localSaturdays),
            sunday = WeekSelectorElementModel(isSelected = currentSchedule.localSundays)
        )
        // Both recurrent variants show as weekly, and only ONE_TIME shows as not repeating.
        val repeatMode = when (currentSchedule.periodic) {
            RecurrenceMode.RECURRENT_DEFAULT -> RepeatMode.WEEKLY
            RecurrenceMode.RECURRENT -> RepeatMode.WEEKLY
            RecurrenceMode.ONE_TIME -> RepeatMode.DOES_NOT_REPEAT
        }
        // Keeps the schedule's id, so a save in edit mode updates that same id.
        return SchedulesAddEditViewState.Enabled(
            id = currentSchedule.scheduleId,
            screenType = type,
            startTime = currentSchedule.localStartTime,
            endTime = currentSchedule.localEndTime,
            showPlusOneLabel = currentSchedule.localStartTime >= currentSchedule.localEndTime,
            show24hAdjustedTimeMessage = false,
            showOverlappingMessage = false,
            isAdvanced = isAdvancedSchedulesAvailable,
            powerLimitChecked = currentSchedule.mode is ChargingCurrent.PositiveCurrent ||
                currentSchedule.mode is ChargingCurrent.NegativeCurrent,
            current = if (currentSchedule.mode !is ChargingCurrent.PositiveCurrent &&
                currentSchedule.mode !is ChargingCurrent.NegativeCurrent
            ) {
                // A schedule without an explicit positive or negative current has the power limit
                // off and shows the charger's max current. Otherwise the schedule's own current is
                // shown and the limit is on.
                maxCurrentValue
            } else {
                currentSchedule.mode.current
            },
            energyTransferChecked = currentSchedule.target is ChargingPower.Active,
            // Wh to kWh
            energyTransferLimitInKwH = (currentSchedule.target as? ChargingPower.Active)?.let {
                // Integer division drops the remainder, so 7500 Wh shows as 7 kWh.
                it.valueInWh / 1000
            },
            galvoVioModel = galvoVioModel.copy(
                filterEveryDay = WeekSelectorElementModel(isSelected = galvoVioModel.isEveryDaySelected()),
                filterWeek = WeekSelectorElementModel(isSelected = galvoVioModel.areWeekdaysSelected()),
                filterWeekends = WeekSelectorElementModel(isSelected = galvoVioModel.areWeekendsSelected())
            ),
            selectedFrequency = repeatMode
        )
    }
}
