/*
 * Screen state: either no meter was detected, or settings are available with a UI model that
 * starts from defaults.
 */
package com.privorio.zenririx.mid.presentation

import app.viewmodel.ViewState

sealed class PelreFenState : ViewState {
    data object MeterNotDetected : PelreFenState()
    data class Available(val uiModel: PelreFenUiModel = PelreFenUiModel()) : PelreFenState()
}
