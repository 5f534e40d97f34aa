/*
 * User actions the meter error view sends to its view model.
 */
package app.meter

import app.viewmodel.UiEvent as ViewAction

sealed class UiEvent : ViewAction {
    data object OnClick : UiEvent()
}
