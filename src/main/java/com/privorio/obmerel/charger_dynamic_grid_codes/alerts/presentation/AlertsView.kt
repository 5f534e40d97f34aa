/*
 * Contract the alerts presenter drives: close the screen, show a serial number, show alerts.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation

import app.base2.BaseView
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

interface AlertsView : BaseView {
    fun close()
    fun showSerialNumber(serialNumber: String)
    fun showAlerts(alerts: List<CalnoRaAlert>)
}
