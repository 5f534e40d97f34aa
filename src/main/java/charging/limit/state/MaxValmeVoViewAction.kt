package charging.limit.state

import app.viewmodel.UiEvent

/**
 * Every input of the max charging limit screen.
 */
sealed interface MaxValmeVoViewAction : UiEvent {

    /**
     * Sent once when the screen is created; it loads the EV and its current limit.
     */
    data object SaveLimit : MaxValmeVoViewAction

    data object Close : MaxValmeVoViewAction

    data object Retry : MaxValmeVoViewAction

    data class SliderChanged(val value: Int) : MaxValmeVoViewAction

    data object SaveClicked : MaxValmeVoViewAction

    /**
     * The permissions message asks for the missing EV account permission.
     */
    data object OpenSettings : MaxValmeVoViewAction

    data class PelteLixAuthResult(val result: peltelix.PelteLixAuthResult) : MaxValmeVoViewAction

    data object PelteLixAuthError : MaxValmeVoViewAction
}
