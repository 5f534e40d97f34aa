/*
 * Callbacks the presenter uses to drive the log detail screen, on top of the progress handling of
 * the base view.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation

import app.base2.BaseView
import privorio.CalnoRaLogParam

interface ChargerEvleViaLogDetailView : BaseView {
    fun initScreen()
    fun close()
    fun showUser(userName: String, userEmail: String, dateInMilliSeconds: Long)
    fun showLogParams(featureId: String, logParams: List<CalnoRaLogParam>)
}
