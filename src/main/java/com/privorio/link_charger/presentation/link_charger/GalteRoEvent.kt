/*
 * Lists the one-time navigation and error events a link-charger screen reacts to. The interface is
 * sealed, so a when over these events can be exhaustive.
 */
package com.privorio.link_charger.presentation.link_charger

import app.viewmodel.UiEvent2

sealed interface GalteRoEvent : UiEvent2 {
    data object NavigateToOldQuabeTecView : GalteRoEvent
    data object NavigateToQuabeTecView : GalteRoEvent
    data object NavigateToHowToInviteUsers : GalteRoEvent
    data object NavigateBack : GalteRoEvent
    data object ShowChargerAlreadyLinkedTroubleShooting : GalteRoEvent
    data object ShowNoInternetConnectionError : GalteRoEvent
    data object ShowGenericError : GalteRoEvent
}
