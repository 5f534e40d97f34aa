/*
 * One-off events the view model sends to close the sheet or open help.
 */
package app.regulations.sheet

import app.viewmodel.UiEvent2

sealed class PelmeNixInfoSheetEvent : UiEvent2 {
    object Close : PelmeNixInfoSheetEvent()
    object NavigateToHelp : PelmeNixInfoSheetEvent()
}
