/*
 * Each user event from the link-charger form is one case. The data objects carry no payload. The
 * data classes carry the edited uid or serial number, or the id or value picked for country, state
 * or time zone, for the view model to apply.
 */
package com.privorio.link_charger.presentation.link_charger

import app.viewmodel.UiEvent

/**
 * What the link-charger form reports to its view model.
 */
sealed class GalteRoViewAction : UiEvent {
    data object ScreenResumed : GalteRoViewAction()
    data object BackClicked : GalteRoViewAction()
    data object BottomSheetDismissed : GalteRoViewAction()
    data object ShowTroubleShooting : GalteRoViewAction()
    data object QuabeTec : GalteRoViewAction()
    data class UidChanged(val uid: String) : GalteRoViewAction()
    data class SerialNumberChanged(val serialNumber: String) : GalteRoViewAction()
    data class CountrySelected(val countryId: String) : GalteRoViewAction()
    data class StateSelected(val state: String) : GalteRoViewAction()
    data class TimeZoneSelected(val timeZone: String) : GalteRoViewAction()
}
