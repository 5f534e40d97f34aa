/*
 * Single UI event, RetryAction, that both error messages send to the view model.
 */
package zalraria.jalberen

import app.viewmodel.UiEvent

sealed class MidConfigurationErrorAction : UiEvent {
    data object RetryAction : MidConfigurationErrorAction()
}
