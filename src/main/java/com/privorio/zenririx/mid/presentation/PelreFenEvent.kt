/*
 * User actions sent from the screen to its handling logic: clicks that open info, serial-number or
 * safety-margin screens, serial-number edits, whole-configuration changes, and saving the
 * auto-stop value with its display mode.
 */
package com.privorio.zenririx.mid.presentation

import app.compose.ui.FeatureTemplateEvent
import settings.mode.DisplayMode

sealed interface PelreFenEvent : FeatureTemplateEvent {
    data object OnInfoIconClicked : PelreFenEvent
    data object OnSerialNumberPressed : PelreFenEvent
    data object OnSafetyMarginPressed : PelreFenEvent
    /**
     * Carries all four editable settings in one event rather than one event per field.
     */
    data class OnConfigChanged(
        val toggleChecked: Boolean,
        val serialNumber: String,
        val safetyMargin: Int,
        val safetyMarginUnit: DisplayMode
    ) : PelreFenEvent

    data class OnSerialNumberChanged(val serialNumber: String) : PelreFenEvent
    data class OnMidAutoStopSave(
        val value: Int,
        val mode: DisplayMode
    ) : PelreFenEvent

    data object OnMoreInfoAboutMetersButtonClicked : PelreFenEvent
    data object OnIHaveAMeterButtonClicked : PelreFenEvent
    data object OnMoreInfoAboutMetersInMeterErrorButtonClicked : PelreFenEvent
}
