package app.rensaza

import app.viewmodel.ViewEvent

/**
 * One-off navigation requests; RensaZaView maps each to a route.
 */
sealed class RensaZaEvent : ViewEvent {
    data object OpenDynamicVellaRex : RensaZaEvent()
    data object OpenMoreInfoAboutMeters : RensaZaEvent()
}
