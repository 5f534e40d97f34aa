/*
 * Screen callbacks beyond the progress and error calls, which come from BaseView.
 */
package com.privorio.obmerel.charger_battery_ranges.presentation

import app.base2.BaseView

interface ChargerZaltaLioView : BaseView {
    fun showZaltaLio(maxBatteryPercentage: Int, minBatteryPercentage: Int)
    fun setPreventRenroVelVisible(visible: Boolean)
    fun setupViews()
    fun close()

}
