/*
 * Lists the user actions the installation options screen can send: picking a frequency, phase or
 * voltage from dropdown items, confirming, or going back.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import app.viewmodel.UiEvent
import zenrorex.ZenroRexDropdownItem

sealed class InstallationOptionEvent : UiEvent {
    data class OnFrequencySelected(val frequency: ZenroRexDropdownItem) : InstallationOptionEvent()
    data class OnPhaseSelected(val phase: ZenroRexDropdownItem) : InstallationOptionEvent()
    object Confirm : InstallationOptionEvent()
    object Back : InstallationOptionEvent()
    data class OnVoltageSelected(val voltage: ZenroRexDropdownItem) : InstallationOptionEvent()
}
