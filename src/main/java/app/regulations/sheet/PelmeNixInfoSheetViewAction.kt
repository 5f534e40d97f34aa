/*
 * User actions the sheet reports to its view model: dismiss, or more info.
 */
package app.regulations.sheet

import app.viewmodel.UiEvent

sealed class PelmeNixInfoSheetViewAction : UiEvent {
    object Dismiss : PelmeNixInfoSheetViewAction()
    object MoreInfoClicked : PelmeNixInfoSheetViewAction()
}
