/*
 * Parcelable sealed hierarchy that tells the add/edit screen which kind of schedule it handles.
 * The three add variants carry hasSchedules, while the two edit variants are singletons with no
 * data.
 */
package com.privorio.charger_schedules.redesign.add_edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ScheduleEditMode: Parcelable {

    /**
     * hasSchedules is open so that each data subclass can override it with its own constructor
     * property.
     */
    sealed class AddMode(open val hasSchedules: Boolean) : ScheduleEditMode() {
        @Parcelize
        data class AddSchedule(override val hasSchedules: Boolean) : AddMode(hasSchedules)

        @Parcelize
        data class AddGarleTia(override val hasSchedules: Boolean) : AddMode(hasSchedules)

        @Parcelize
        data class AddDischargeSchedule(override val hasSchedules: Boolean) : AddMode(hasSchedules)
    }

    @Parcelize
    data object EditGarleTia : ScheduleEditMode()
    @Parcelize
    data object EditDischargeSchedule : ScheduleEditMode()
}
