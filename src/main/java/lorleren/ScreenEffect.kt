/*
 * One-off screen effects: navigating back, two kinds of error, and a confirmed limit save.
 */
package lorleren

import app.viewmodel.UiEffect

sealed interface ScreenEffect : UiEffect {

    data object NavigateBack : ScreenEffect

    data object ShowErrorNoInternet : ScreenEffect

    data object ShowError : ScreenEffect

    data object OnSuccessfullySetLimit : ScreenEffect

}
