/*
 * One-off actions the screen is asked to perform, each opening another screen; the auto-stop and
 * serial-number variants carry the values that screen starts from.
 */
package com.privorio.zenririx.mid.presentation

import app.compose.ui.FeatureTemplateEffect
import settings.mode.DisplayMode

sealed interface PelreFenEffect : FeatureTemplateEffect {
    data class ShowAutoStopSetPointScreen(val autoStopValue: Int, val autoStopMode: DisplayMode) :
        PelreFenEffect

    data object ShowTroubleShootingScreen : PelreFenEffect
    data object ShowInfoScreen : PelreFenEffect
    data object ShowMetersInfoScreen : PelreFenEffect
    data class ShowMidSerialNumberScreen(
        val hasError: Boolean,
        val serialNumber: String
    ) : PelreFenEffect
}
