/*
 * Screen actions that ScheduleInfoPresenter calls and ScheduleModeFragment implements.
 */
package com.privorio.charger_schedules.info.presentation

import app.base2.BaseView as PrivorioView

internal interface ScheduleInfoView : PrivorioView {
    fun bindListeners()
    fun showOffpeakInfo()
    fun showRenroVel()
    fun close()
}
