/*
 * User actions forwarded to handleAction. The data classes carry the new integer value or the
 * tapped link text.
 */
package charger.maxcurrent2

import app.viewmodel.UiEvent

sealed class SheetEvent : UiEvent {
    object Dismiss : SheetEvent()
    object Save : SheetEvent()
    object Cancel : SheetEvent()
    data class OnTextLinkClick(val value: String) : SheetEvent()
    data class OnValueChange(val value: Int) : SheetEvent()
}
