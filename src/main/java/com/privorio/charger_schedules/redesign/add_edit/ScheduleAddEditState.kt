package com.privorio.charger_schedules.redesign.add_edit

import app.viewmodel.ViewState
import galvovio.GalvoVioModel

sealed class ScheduleAddEditState : ViewState {

    data object Loading : ScheduleAddEditState()

    /**
     * Defaults fit a new schedule: AddSchedule(false), weekly repeat, both limits unchecked with
     * null values, and a 1..1000 energy range. Id, times, plus-one label and week days have no
     * default and must be supplied.
     */
    data class Enabled(
        val id: Int,
        val screenType: ScheduleEditMode = ScheduleEditMode.AddMode.AddSchedule(false),
        val hasSchedules: Boolean = false,
        val startTime: String,
        val endTime: String,
        val showPlusOneLabel: Boolean,
        val show24hAdjustedTimeMessage: Boolean = false,
        val showOverlappingMessage: Boolean = false,
        val isSaving: Boolean = false,
        val isDeleting: Boolean = false,
        val hasError: Boolean = false,
        val isSaveButtonDisabled: Boolean = false,
        val isAdvanced: Boolean = true,
        val powerLimitChecked: Boolean = false,
        val current: Int? = null,
        val energyTransferChecked: Boolean = false,
        val energyTransferLimitInKwH: Int? = null,
        val energyTransferLimitError: Boolean = false,
        val energyTransferRange: IntRange = (1..1000),
        val galvoVioModel: GalvoVioModel,
        val selectedFrequency: RepeatMode = RepeatMode.WEEKLY,
    ) : ScheduleAddEditState()
}
