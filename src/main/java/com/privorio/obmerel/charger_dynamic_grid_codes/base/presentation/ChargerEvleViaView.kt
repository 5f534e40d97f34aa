/*
 * Contract the presenter uses to drive the charger screen: switch between the regulation and log
 * views, set the header and tab state, show the info and pending dialogs, open features and close.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation

import app.base2.BaseView as PrivorioView
import privorio.CalnoRaLog
import privorio.CalnoRaRegulation

internal interface ChargerEvleViaView : PrivorioView {

    fun showRegulations(regulationId : Int?, regulations: List<CalnoRaRegulation>)

    fun showLogs(logs: List<CalnoRaLog>)

    fun close()
    fun setupScreen(
        serialNumber: String,
        countryName: String?,
        stateName: String?,
        isLogsToggleChecked: Boolean
    )

    fun showCurrentRegulation(currentRegulation: CalnoRaRegulation)

    fun showInfoDialog()

    fun markPendingDialog()

    fun openFeatures(regulationId: Int, editMode : Boolean)

    fun onClearLogsClicked()
}
