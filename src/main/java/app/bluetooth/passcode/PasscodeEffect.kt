/*
 * Defines the one-shot effect emitted when a passcode change is requested.
 */
package app.bluetooth.passcode

import app.compose.ui.FeatureTemplateEffect

sealed interface PasscodeEffect : FeatureTemplateEffect {
    data object OnChangePasscode : PasscodeEffect
}
