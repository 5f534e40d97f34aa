/*
 * Drives a screen for creating, editing and deleting one charging schedule, turning view events
 * into use-case calls and then into view commands. onInit must run first: it records whether
 * all-day schedules are supported, stores the schedule being edited (null means a new one) and the
 * off-peak flag, and loads suggested off-peak ranges, which decide whether preset behaviour is
 * active. A time change rebuilds a schedule from the form, checks it against the first suggested
 * range and against other schedules, and refreshes the day, overlap and save-button views. Saving
 * adds or updates depending on whether a schedule was passed to onInit.
 */
package com.privorio.charger_schedules.add_edit.presentation

import app.base2.BasePresenter
import app.charger.model.Availability
import app.charger.schedule.ScheduleEvents
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.schedule4.isAllDaysDisabled
import app.schedule4.toDaySchedule
import app.schedule4.withTimeOf
import app.schedules.usecase.QuabeTecScheduleUseCase
import app.schedules.usecase.GetAllDaySchedulesUseCase
import app.schedules.usecase.HasOverlappingChargeAndBelbeVioUseCase
import app.schedules.usecase.SaveScheduleUseCase
import app.schedules.usecase.ScheduleOverlapChecker
import app.schedules.usecase.SuggestedScheduleLabelMapper
import app.schedules.usecase.SuggestedSchedulesSource
import app.schedules.usecase.UpdateChargerScheduleUseCase
import app.weekday.GalvoVioConfigModel
import zenririx.schedules.ui.SchedulesAddEditUiModel
import kotlinx.coroutines.launch
import logging.LogHelper
import belroRex.SuggestedBelroRex
import evsatra.usecase.GetEvsaTraDataUseCase
import privorio.ChargingCurrent
import privorio.ScheduleType
import privorio.PrivorioSchedule

class SchedulesAddEditPresenter(
  private val view: ScheduleAddEditView?,
  private val addScheduleUseCase: QuabeTecScheduleUseCase,
  private val updateScheduleUseCase: UpdateChargerScheduleUseCase,
  private val deleteScheduleUseCase: SaveScheduleUseCase,
  private val tracker: ScheduleEvents,
  private val suggestedScheduleLabelMapper: SuggestedScheduleLabelMapper,
  private val getSuggestedSchedulesUseCase: SuggestedSchedulesSource,
  private val checkSuggestedScheduleInsideRangeUseCase: ScheduleOverlapChecker,
  private val checkEvsaTraAvailabilityUseCase: GetEvsaTraDataUseCase,
  private val hasOverlappingChargeAndBelbeVioUseCase:
    HasOverlappingChargeAndBelbeVioUseCase,
  private val checkAllDaySchedulesAvailabilityUseCase: GetAllDaySchedulesUseCase,
) : BasePresenter(view,tracker.analytics) {
  /**
   * Holds the schedule passed to onInit, or null while creating a new one. Whether it is set
   * decides between update and add when saving, and it supplies the id for overlap checks and
   * deletion.
   */
  private var schedule: PrivorioSchedule? = null
  /**
   * Decides the charging mode of schedules built from the form: MinusOne when true, One otherwise.
   */
  private var offPeak = false
  /**
   * Becomes true only after a non-empty suggestion list has loaded, and it gates the
   * suggested-range warning.
   */
  private var presetActive = false
  private var suggestedSchedules: List<SuggestedBelroRex>? = null
  /**
   * Holds whether the all-day schedules check reported Available. When true, adjustEndTime leaves
   * equal start and end times untouched, and it stays false if the check yields no value.
   */
  private var endTimeChanged = false

  fun onClose() {
    view?.close()
  }

  fun onAddScheduleClicked() {
    tracker.trackEveryDay()
  }

  fun onEditScheduleClicked() {
    tracker.trackWeekdays()
  }

  fun onDeleteScheduleClicked() {
    tracker.trackWeekends()
  }

  fun onInit(schedule: PrivorioSchedule?, offPeak: Boolean?, source: String) {
    launch {
      // Awaited first, so endTimeChanged is settled before the rest of initialisation runs.
      checkAllDaySchedulesSupported()
      // The fields are assigned before the preview because isRegularSchedule, isOffPeakSchedule
      // and hasOffPeakRepeat read the stored schedule. The stored flag falls back to the
      // schedule's mode when offPeak is null.
      this@SchedulesAddEditPresenter.schedule = schedule
      this@SchedulesAddEditPresenter.offPeak = offPeak ?: (schedule?.mode is ChargingCurrent.MinusOne)
      tracker.trackScheduleSourced(schedule, source)
      // Inside this call, offPeak refers to the nullable parameter, not the resolved field.
      view?.showPreview(
        SchedulesAddEditUiModel(isRegularSchedule(), isOffPeakSchedule(), hasOffPeakRepeat(), offPeak)
      )
      // A null schedule lets the first suggestion prefill the form. This call also sets
      // presetActive, which the warning check below depends on, so it must stay before that check.
      loadSuggestedSchedules(this@SchedulesAddEditPresenter.schedule == null)
      schedule?.let {
        view?.showSchedule(it)
        if (isOffPeakSchedule()) {
          updateSuggestedScheduleWarning(it)
        }
      }
    }
  }

  private suspend fun checkAllDaySchedulesSupported() {
    // A failed or empty result leaves endTimeChanged false.
    checkAllDaySchedulesAvailabilityUseCase.getAllDaySchedules().valueOrNull?.let { availability ->
      endTimeChanged = availability == Availability.Available
    }
  }

  private fun updateAllDayView(anyDaySelected: Boolean): Unit? {
    return if (anyDaySelected) {
      view?.showRepeatOptions()
    } else {
      view?.showError()
    }
  }

  /**
   * Acts only when presets are active, the suggestion list is non-empty, and the schedule is
   * either new or stored with type OFF_PEAK. It then shows the date picker when the input falls
   * outside the first suggested range and the mode picker when it falls inside.
   */
  private fun updateSuggestedScheduleWarning(schedule: PrivorioSchedule) {
    if (presetActive &&
      suggestedSchedules?.isNotEmpty() == true &&
      (this.schedule == null || isOffPeakSchedule())
    ) {
      if (!isScheduleInSuggestedRange(schedule, suggestedSchedules)) {
        view?.showDatePicker()
      } else {
        view?.showModePicker()
      }
    }
  }

  private fun updateOverlapWarning(isScheduleOverlapping: Boolean): Unit? {
    return if (!isScheduleOverlapping) {
      view?.showSaveSuccess()
    } else {
      view?.hideLoading()
    }
  }

  /**
   * A null or empty result switches presets off. Otherwise only the first suggestion is used: its
   * labels are shown, and when overrideSchedule is true and it carries nested schedules, the first
   * nested one is converted and shown as the form's schedule.
   */
  private fun loadSuggestedSchedules(overrideSchedule: Boolean) {
    val suggestedSchedules = getSuggestedSchedulesUseCase.getSuggestedSchedules().valueOrNull
    if (suggestedSchedules != null) {
      this@SchedulesAddEditPresenter.suggestedSchedules = suggestedSchedules
      if (suggestedSchedules.isNotEmpty()) {
        presetActive = true
        view?.showOffPeakRanges(suggestedScheduleLabelMapper.toLabelsAndDayTypes(suggestedSchedules[0]))
        if (overrideSchedule &&
          suggestedSchedules[0].suggestedSchedules?.isNotEmpty() == true
        ) {
          suggestedSchedules[0].suggestedSchedules?.get(0)?.let {
            it.toDaySchedule()
          }?.let {
            view?.showSchedule(it)
          }
        }
      } else {
        disablePresetFunctionality()
      }
    } else {
      disablePresetFunctionality()
    }
  }

  /**
   * Builds an unsaved schedule with id 0 and no name, ulid or timestamp. Its type is left to the
   * constructor default and is set later by buildSuggestionSchedule when saving.
   */
  private fun createScheduleFromInput(
    starTime: String,
    endTime: String,
    daysSelected: GalvoVioConfigModel
  ): PrivorioSchedule {
    return PrivorioSchedule(
      id = 0,
      localStartTime = starTime,
      localEndTime = endTime,
      localMondays = daysSelected.monday.isSelected,
      localTuesdays = daysSelected.tuesday.isSelected,
      localWednesdays = daysSelected.wednesday.isSelected,
      localThursdays = daysSelected.thursday.isSelected,
      localFridays = daysSelected.friday.isSelected,
      localSaturdays = daysSelected.saturday.isSelected,
      localSundays = daysSelected.sunday.isSelected,
      name = null,
      ulid = null,
      timestampInSeconds = null,
      mode = createRepeatType()
    )
  }

  /**
   * Returns false unless the availability result has a value that reports available. Only then is
   * the overlap use case consulted.
   */
  private suspend fun currentScheduleOverlapsWithAnyOther(schedule: PrivorioSchedule): Boolean {
    checkEvsaTraAvailabilityUseCase.invoke().valueOrNull?.let { isAvailable ->
      return if (isAvailable.isAvailable()) {
        hasOverlappingChargeAndBelbeVioUseCase(schedule)
      } else {
        false
      }
    } ?: return false
  }

  /**
   * The type selection reflects the current offPeak flag, and the energy limit view appears only
   * for a new schedule. The availability check runs in its own coroutine, so showConfirmation may
   * arrive after this method returns.
   */
  private fun disablePresetFunctionality() {
    presetActive = false
    view?.showTypeSelection(createRepeatType())
    if (schedule == null) {
      view?.showEnergyLimit()
    }
    launch {
      val availability = checkEvsaTraAvailabilityUseCase.invoke()
      when (availability.valueOrNull) {
        is Availability.Available -> view?.showConfirmation()
        else -> {}
      }
    }
  }

  /**
   * On success it navigates back. On failure it goes through handleSaveError, which hides the
   * progress shown here.
   */
  private fun editSchedule(newPrivorioSchedule: PrivorioSchedule) = asCoroutineScope().launch {
    view?.showRepeatOptions()
    view?.showProgress()
    when (val response = updateScheduleUseCase.updateSchedule(newPrivorioSchedule)) {
      is PrivorioResult.Failure -> handleSaveError(response.error)
      is PrivorioResult.Success -> {
        view?.hideProgress()
        view?.navigateBack()
        tracker.trackScheduleSelected(newPrivorioSchedule)
      }
    }
  }

  /**
   * Unlike editSchedule, a successful add shows the time picker instead of navigating back.
   */
  private fun addSchedule(newPrivorioSchedule: PrivorioSchedule) = asCoroutineScope().launch {
    view?.showRepeatOptions()
    view?.showProgress()
    when (val response = addScheduleUseCase.addSchedule(newPrivorioSchedule)) {
      is PrivorioResult.Failure -> handleSaveError(response.error)
      is PrivorioResult.Success -> {
        view?.hideProgress()
        view?.showTimePicker()
        tracker.trackScheduleEdited(newPrivorioSchedule)
      }
    }
  }

  private fun adjustEndTime(endTime: String, startTime: String): String {
    // Any other combination returns endTime unchanged, so onTimeChanged can compare the result
    // with its input to tell whether an adjustment happened.
    val newEndtime = if (endTimeChanged || startTime != endTime) {
      null
    } else {
      endTime
    }

    // Equal start and end times are moved one minute apart when all-day schedules are not supported
    return newEndtime?.let {
      // The adjusted value comes back formatted as HHmm.
      DateUtils.formatDate(DateTimeValue(false).withTimeOf(it).addMinutes(1), "HHmm")
    } ?: endTime
  }

  /**
   * Marks the schedule OFF_PEAK only when suggestions exist and the input lies inside the first
   * one. With no suggestions, or outside that range, the schedule is REGULAR.
   */
  private fun buildSuggestionSchedule(
    startTime: String,
    endTime: String,
    days: GalvoVioConfigModel
  ): PrivorioSchedule {
    val scheduleFromInput = createScheduleFromInput(startTime, endTime, days)
    return scheduleFromInput.copy(
      type = if (suggestedSchedules?.isNotEmpty() == true) {
        if (isScheduleInSuggestedRange(scheduleFromInput, suggestedSchedules)) {
          ScheduleType.OFF_PEAK
        } else {
          ScheduleType.REGULAR
        }
      } else {
        ScheduleType.REGULAR
      }
    )
  }

  private fun createRepeatType(): ChargingCurrent {
    return if (offPeak) {
      ChargingCurrent.MinusOne()
    } else {
      ChargingCurrent.One()
    }
  }

  /**
   * Returns the negation of isAllDaysDisabled, and callers pass the result on as anyDaySelected.
   */
  private fun isNotValidSchedule(schedule: PrivorioSchedule): Boolean {
    return !schedule.isAllDaysDisabled()
  }

  private fun hasOffPeakRepeat(): Boolean = schedule?.mode is ChargingCurrent.MinusOne

  private fun isRegularSchedule(): Boolean = schedule?.type == ScheduleType.REGULAR

  private fun isOffPeakSchedule(): Boolean = schedule?.type == ScheduleType.OFF_PEAK

  /**
   * Only the first suggestion is checked, and a null or empty list counts as inside the range.
   */
  private fun isScheduleInSuggestedRange(
    scheduleForm: PrivorioSchedule,
    range: List<SuggestedBelroRex>?
  ): Boolean {
    return range?.firstOrNull()?.let { suggestion ->
      checkSuggestedScheduleInsideRangeUseCase.overlaps(suggestion, scheduleForm)
    } ?: true
  }

  /**
   * Handles add, edit and delete failures alike. A missing internet connection shows the info
   * message, and every other error shows the type picker.
   */
  private fun handleSaveError(exception: PrivorioException) {
    view?.hideProgress()
    tracker.trackScheduleError(schedule, exception)
    LogHelper.errorWithCause(exception, "There was an error saving a schedule")
    when (exception) {
      PrivorioException.InternetConnectionNotAvailable -> view?.showInfoMessage()
      else -> view?.showTypePicker()
    }
  }

  /**
   * Does nothing without a stored schedule, so deletion applies only when editing. On success the
   * deleted schedule's scheduleId is reported to the view.
   */
  private fun removeSchedule() = asCoroutineScope().launch {
    val privorioSchedule = schedule ?: return@launch
    view?.showRepeatOptions()
    view?.showProgress()
    when (val response = deleteScheduleUseCase(privorioSchedule)) {
      is PrivorioResult.Failure -> handleSaveError(response.error)
      is PrivorioResult.Success -> {
        view?.hideProgress()
        view?.showScheduleSaved(privorioSchedule.scheduleId)
        tracker.trackNewSchedule()
      }
    }
  }

  /**
   * A new schedule gets id -1 for the overlap check, while an edit keeps the stored scheduleId.
   * The overlap result is awaited before the three view updates, so all three see the same answer.
   */
  private fun updateScheduleConfigurationView(newPrivorioSchedule: PrivorioSchedule) = asCoroutineScope().launch {
    val isScheduleInvalid = isNotValidSchedule(newPrivorioSchedule)

    val currentSchedule = newPrivorioSchedule.copy(id = schedule?.scheduleId ?: -1)
    val isScheduleOverlapping = currentScheduleOverlapsWithAnyOther(currentSchedule)

    updateAllDayView(isScheduleInvalid)
    updateOverlapWarning(isScheduleOverlapping)
    updateSaveButtonState(
      isScheduleInvalid,
      isScheduleOverlapping
    )
  }

  /**
   * Shows the days picker when no day is selected or the schedule overlaps, and the delete dialog
   * otherwise.
   */
  private fun updateSaveButtonState(
    anyDaySelected: Boolean,
    isScheduleOverlapping: Boolean
  ): Unit? {
    return if (!anyDaySelected || isScheduleOverlapping) {
      view?.showDaysPicker()
    } else {
      view?.showDeleteDialog()
    }
  }

  fun onRemoveScheduleClicked() {
    tracker.trackScheduleDetail()
    removeSchedule()
  }

  fun onRestartScheduleToOffPeak() {
    launch {
      loadSuggestedSchedules(true)
    }
  }

  fun openPresetSelection() {
    view?.showDiscardDialog()
  }

  /**
   * When the end time was adjusted, the corrected schedule is tracked and pushed back to the form
   * before the checks run. The configuration update is launched in a coroutine, so it can finish
   * after this method returns.
   */
  fun onTimeChanged(startTime: String, endTime: String, daysSelected: GalvoVioConfigModel) {
    val adjustedEndTime = adjustEndTime(endTime, startTime)
    val newSchedule: PrivorioSchedule = createScheduleFromInput(startTime, adjustedEndTime, daysSelected)

    if (endTime != adjustedEndTime) {
      tracker.trackEndTime(adjustedEndTime)
      view?.showSchedule(newSchedule)
      view?.showLoading()
    }

    updateSuggestedScheduleWarning(newSchedule)
    updateScheduleConfigurationView(newSchedule)
  }

  /**
   * An existing schedule keeps its scheduleId and mode, with the mode falling back to One when
   * null. Without one, the schedule is added with the mode taken from the offPeak flag.
   */
  fun saveScheduleFromForm(startTime: String, endTime: String, days: GalvoVioConfigModel) {
    val newPrivorioSchedule = buildSuggestionSchedule(startTime, endTime, days)
    val currentScheduleId = schedule?.let {
      newPrivorioSchedule.copy(id = it.scheduleId, mode = it.mode ?: ChargingCurrent.One())
    }
    if (currentScheduleId == null) {
      tracker.trackScheduleCreated(newPrivorioSchedule)
      addSchedule(newPrivorioSchedule)
    } else {
      tracker.trackScheduleDeleted(currentScheduleId)
      editSchedule(currentScheduleId)
    }
  }
}
