package app.charger.events

import app.viewmodel.UiEvent2

/**
 * Marker for all charger view level events.
 */
sealed interface ChargerEvent : UiEvent2
