package com.privorio.charger_schedules.info.presentation

/**
 * Activities hosting ScheduleModeFragment implement this so the fragment can close them.
 */
interface ScheduleInfoHost {

    /**
     * Implement the closeScreen according to the navigation needed in each flow.
     */
    fun closeScreen()
}
