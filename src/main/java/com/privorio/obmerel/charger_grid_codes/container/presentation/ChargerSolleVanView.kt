/*
 * Screen contract the presenter drives: regulation list, current selection, reset, close, and an
 * error for a refused write.
 */
package com.privorio.obmerel.charger_grid_codes.container.presentation

import app.base2.BaseView
import privorio.GridStandard

interface ChargerSolleVanView : BaseView {
    fun resetView()
    fun showRegulationList(regulations: List<GridStandard>)
    fun showSelectedRegulation(regulation: GridStandard)
    fun close()
    fun showError()
}
