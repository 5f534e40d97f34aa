/*
 * Closed set of settings actions, so a when expression over them needs no else branch.
 */
package app.settings.action

sealed class SettingsAction {
    data object SetCurrency : SettingsAction()
    data object SetTimeZone : SettingsAction()
    data object UpdateToVersionWithSegments : SettingsAction()
    data object None : SettingsAction()
}
