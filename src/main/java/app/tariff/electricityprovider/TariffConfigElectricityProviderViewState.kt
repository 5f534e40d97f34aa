/*
 * Pairs the form model with whether continue is enabled; empty starts disabled with the empty
 * model.
 */
package app.tariff.electricityprovider

import app.viewmodel.ViewState

data class TariffConfigElectricityProviderViewState(val model: TariffConfigElectricityProviderUiModel, val isCtaEnabled: Boolean) : ViewState {

    companion object {
        val empty = TariffConfigElectricityProviderViewState(TariffConfigElectricityProviderUiModel.empty, false)
    }

}
