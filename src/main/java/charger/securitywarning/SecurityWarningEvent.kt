/*
 * Lists the UI events of the security warning; Dismiss is the only one.
 */
package charger.securitywarning

import app.viewmodel.UiEvent

sealed interface SecurityWarningEvent : UiEvent {
    object Dismiss : SecurityWarningEvent
}
