/*
 * Lists the user actions of the electricity provider step: opening the screen with its model,
 * editing the provider or tariff name, and continuing.
 */
package app.tariff.electricityprovider

import app.viewmodel.UiEvent

sealed interface TariffConfigElectricityProviderAction : UiEvent {
    data class ScreenOpened(val model: TariffConfigElectricityProviderUiModel) : TariffConfigElectricityProviderAction
    data class ProviderNameChanged(val name: String) : TariffConfigElectricityProviderAction
    data class TariffNameChanged(val name: String) : TariffConfigElectricityProviderAction
    data object Continue : TariffConfigElectricityProviderAction
}
