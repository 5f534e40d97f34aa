/*
 * One-off UI event carrying the provider step's model when the user continues.
 */
package app.tariff.electricityprovider

import app.viewmodel.UiEvent2

sealed interface TariffConfigElectricityProviderEvent : UiEvent2 {
    data class ContinueClicked(val model: TariffConfigElectricityProviderUiModel) : TariffConfigElectricityProviderEvent
}
