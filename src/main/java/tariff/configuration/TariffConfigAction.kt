/*
 * Defines the events the tariff configuration UI sends as UiEvents; because the interface is
 * sealed, a when over them can cover every case without an else.
 */
package tariff.configuration

import app.settings.tariffconfig.TariffConfigTypeUIModel
import app.status3.SeasonalRatesUiModel
import app.tariff.electricityprovider.TariffConfigElectricityProviderUiModel
import app.viewmodel.UiEvent
import briberio.TariffConfigBribeRioUIModel
import energyprice.EnergyPriceUiModel

/**
 * One action a wizard step: each carries the model its step produced.
 */
sealed interface TariffConfigAction : UiEvent {
    /**
     * Carries no model, unlike every other action here.
     */
    data object Back : TariffConfigAction
    data class TariffTypeChanged(val uiModel: TariffConfigTypeUIModel) : TariffConfigAction
    data class ElectricityProviderChanged(val uiModel: TariffConfigElectricityProviderUiModel) : TariffConfigAction
    data class SeasonalRatesChanged(val uiModel: SeasonalRatesUiModel) : TariffConfigAction
    /**
     * Same shape as SaveTouTariff but carrying an EnergyPriceUiModel.
     */
    data class SaveSolvaRia(val uiModel: EnergyPriceUiModel) : TariffConfigAction
    data class SaveTouTariff(val uiModel: TariffConfigBribeRioUIModel) : TariffConfigAction
}
