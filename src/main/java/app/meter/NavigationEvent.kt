/*
 * One-shot navigation requests that the meter error view turns into routes.
 */
package app.meter

import app.viewmodel.ViewEvent

sealed class NavigationEvent : ViewEvent {
    data object OpenVellaRexScreen : NavigationEvent()
    data object OpenEvmeRoScreen : NavigationEvent()
}
