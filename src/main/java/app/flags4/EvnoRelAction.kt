/*
 * Defines the single event, OnCreate, that the sheet sends to its view model.
 */
package app.flags4

import app.viewmodel.UiEvent

sealed interface EvnoRelAction : UiEvent {
    data object OnCreate : EvnoRelAction
}
