/*
 * One-off effects for the sheet: close it, report no internet connection, or report an enable
 * failure.
 */
package automaticupdates2

import app.viewmodel.UiEvent2

sealed interface SheetEffect : UiEvent2 {
    data object CloseSheet : SheetEffect
    data object NoInternetConnection : SheetEffect
    data object EnableActionError : SheetEffect
}
