/*
 * Actions the tariff type screen passes to its view model: screen creation, choosing flat or
 * time-of-use, and continuing.
 */
package app.settings.tariffconfig

import app.viewmodel.UiEvent

sealed interface TariffConfigTypeAction : UiEvent {

    data object OnContinueClicked : TariffConfigTypeAction
    data object OnFlatSelected : TariffConfigTypeAction
    data object OnTimeOfUseSelected : TariffConfigTypeAction
    data object OnCreate : TariffConfigTypeAction
}
