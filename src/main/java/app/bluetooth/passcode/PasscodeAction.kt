/*
 * Defines the passcode feature's one user action, requesting a change.
 */
package app.bluetooth.passcode

import app.compose.ui.FeatureTemplateEvent

sealed interface PasscodeAction : FeatureTemplateEvent {
    data object OnChangePasscode : PasscodeAction
}
