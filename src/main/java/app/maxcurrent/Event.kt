/*
 * Defines the one-off Closed event, which the view model emits when Close is handled.
 */
package app.maxcurrent

import app.viewmodel.UiEvent2

sealed class Event : UiEvent2 {
    object Closed : Event()
}
