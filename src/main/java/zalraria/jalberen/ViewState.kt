/*
 * Defines the three MID error banner states as singleton objects; each overrides toString with a
 * short name that drops the State suffix.
 */
package zalraria.jalberen

import app.viewmodel.ViewState as UiState

sealed class ViewState : UiState {
    data object ConfigurationErrorState : ViewState() {
        override fun toString(): String = "ConfigurationError"
    }

    data object CommunicationErrorState : ViewState() {
        override fun toString(): String = "CommunicationError"
    }

    data object HiddenState : ViewState() {
        override fun toString(): String = "Hidden"
    }
}
