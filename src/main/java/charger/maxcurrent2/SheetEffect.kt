/*
 * One-off effects the view model emits for the composable to perform.
 */
package charger.maxcurrent2

import app.viewmodel.UiEvent2

sealed class SheetEffect : UiEvent2 {

    object NavigateBack : SheetEffect()

    data class OpenTextLink(val textLink: String) : SheetEffect()

    object ShowMessage : SheetEffect()
}
