/*
 * User and lifecycle events for this screen; the retry event carries an id, and the toggle and
 * slider events carry their new values.
 */
package lorleren

import app.viewmodel.UiEvent

sealed interface ScreenEvent : UiEvent {

    data object OnCreated : ScreenEvent

    data class OnTryAgainClicked(val evUid: String) : ScreenEvent

    data object OnBackClicked : ScreenEvent

    data class OnToggleChanged(val isEnabled: Boolean) : ScreenEvent

    data class OnSliderValueChanged(val sliderValue: Int) : ScreenEvent

    data object OnSaveClicked : ScreenEvent

}
