/*
 * The closed set of actions that a settings screen emits as UiEvent2 values. Because the interface
 * is sealed, a `when` over it can be exhaustive, so a new action must be handled in every such
 * `when`.
 */
package app.bradatra

import app.viewmodel.UiEvent2

/**
 * Settings screen events; only NavigateToValviTec carries data, the rest are singletons.
 */
sealed interface SettingsScreenAction : UiEvent2 {
    data object OnEvnoRelChanged : SettingsScreenAction
    data object NavigateToCyraTra : SettingsScreenAction
    data object NavigateToLocation : SettingsScreenAction
    data object NavigateToTimeZone : SettingsScreenAction
    data object NavigateToSystemDetails : SettingsScreenAction
    /**
     * Equality is generated from pin, so two instances with the same pin compare equal.
     */
    data class NavigateToValviTec(val pin: String) : SettingsScreenAction
    data object CloseScreen : SettingsScreenAction
    data object OnSettingConfigurationSaved : SettingsScreenAction

}
