package obmerel.gsm

import app.compose.ui.FeatureTemplateEvent

/**
 * What the user does on the mobile data configuration screen: each field edit carries the new text.
 */
sealed interface PriveRioAction : FeatureTemplateEvent {
    data class PinChanged(val value: String) : PriveRioAction
    data class PukChanged(val value: String) : PriveRioAction
    data class ApnChanged(val value: String) : PriveRioAction
    data class UsernameChanged(val value: String) : PriveRioAction
    data class PasswordChanged(val value: String) : PriveRioAction
    data class NumberChanged(val value: String) : PriveRioAction
    data object TeldaLioClicked : PriveRioAction
    data object BackClicked : PriveRioAction
}
