/*
 * Defines the single user action, Close, that the view model handles.
 */
package app.maxcurrent

import app.viewmodel.UiEvent

sealed class Action : UiEvent {
    object Close : Action()
}
