/*
 * Declares the screen operations for adding or editing a charging schedule: loading on and off,
 * showing a schedule or preview, opening pickers for days, time, date, repeat, mode and type,
 * delete and discard dialogs, and the error, save and close outcomes.
 */
package com.privorio.charger_schedules.add_edit.presentation

import app.base2.BaseView as PrivorioView
import privorio.ChargingCurrent
import privorio.PrivorioSchedule
import app.schedule.upcoming.ScheduleDayGroup
import zenririx.schedules.ui.SchedulesAddEditUiModel

interface ScheduleAddEditView : PrivorioView {
    fun showLoading()
    fun hideLoading()
    fun showSchedule(schedule: PrivorioSchedule)
    fun navigateBack()
    /**
     * Receives the id of the schedule that was saved.
     */
    fun showScheduleSaved(privorioScheduleId: Int)
    fun showError()
    fun showSaveSuccess()
    fun showDaysPicker()
    fun showTimePicker()
    fun showRepeatOptions()
    fun showModePicker()
    fun showTypePicker()
    fun showDeleteDialog()
    fun showPreview(uiModel: SchedulesAddEditUiModel)
    fun showTypeSelection(type: ChargingCurrent)
    /**
     * Each entry pairs a string with a ScheduleDayGroup that may be null.
     */
    fun showOffPeakRanges(offPeakRanges: List<Pair<String, ScheduleDayGroup?>>)
    fun showDatePicker()
    fun showEnergyLimit()
    fun showConfirmation()
    fun close()
    fun showDiscardDialog()
}
