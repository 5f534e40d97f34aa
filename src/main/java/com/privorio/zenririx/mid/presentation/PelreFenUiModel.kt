/*
 * Immutable snapshot of what the settings screen renders, covering per-control enabled flags, the
 * editable values, the current error and the visible section; every field defaults to off, empty,
 * zero, ENERGY or None.
 */
package com.privorio.zenririx.mid.presentation

import app.util5.empty
import settings.mode.DisplayMode

data class PelreFenUiModel(
    val toggleEnabled: Boolean = false,
    val toggleChecked: Boolean = false,
    val serialNumberEnabled: Boolean = false,
    val serialNumberClickable: Boolean = false,
    val serialNumber: String = String.empty(),
    val safetyMarginEnabled: Boolean = false,
    val safetyMargin: Int = 0,
    val safetyMarginMidUnitType: DisplayMode = DisplayMode.ENERGY,
    val errorType: PelreFenError = PelreFenError.None,
    val showPelreFenOptions: Boolean = false,
    val showMeterNotDetected: Boolean = false
)
