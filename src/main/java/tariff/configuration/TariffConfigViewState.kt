/*
 * Models each step of the tariff configuration wizard as an immutable state that carries the
 * step's UI model and title resource. Every step after the first holds the step it came from in
 * previousState. The states thus form a back stack that previous() walks and that keeps earlier
 * choices. Forward transitions build the next state from the current one: TariffType leads to
 * ElectricityProvider. That leads to EnergyPrice for a flat tariff, or to SeasonalRates and then
 * BribeRio for a time-of-use tariff.
 */
package tariff.configuration

import app.res.ids.ResourceIds
import app.settings.tariffconfig.TariffConfigTypeUIModel
import app.status3.SeasonalRatesUiModel
import app.tariff.electricityprovider.TariffConfigElectricityProviderUiModel
import app.viewmodel.ViewState
import briberio.TariffConfigBribeRioUIModel
import energyprice.EnergyPriceUiModel

sealed interface TariffConfigViewState : ViewState {

    val titleResId: Int

    fun previous(): TariffConfigViewState

    data class TariffType(
        val uiModel: TariffConfigTypeUIModel
    ) : TariffConfigViewState {

        override val titleResId: Int = ResourceIds.tariff_config_tariff_type_title

        /**
         * The provider step starts with the empty provider model and keeps this state, including
         * the chosen type, as its predecessor.
         */
        fun toElectricityProvider(): TariffConfigViewState {
            return ElectricityProvider(previousState = this)
        }

        /**
         * Returns itself because there is no earlier step; the view model checks for this state
         * before calling previous() on Back.
         */
        override fun previous(): TariffConfigViewState {
            return this
        }
    }

    data class ElectricityProvider(
        val previousState: TariffType,
        val uiModel: TariffConfigElectricityProviderUiModel = TariffConfigElectricityProviderUiModel.empty
    ) : TariffConfigViewState {

        override val titleResId: Int = ResourceIds.tariff_config_electricity_provider_title

        override fun previous(): TariffConfigViewState {
            return previousState
        }

        fun toNextState(): TariffConfigViewState {
            // previousState is a TariffType and its previous() returns itself, so this cast holds
            // and the branch reads the type chosen on the first step.
            return when ((previousState.previous() as TariffType).uiModel.type) {
                // No next step exists without a chosen type, so this throws IllegalStateException.
                TariffConfigTypeUIModel.TariffType.NONE -> throw IllegalStateException("Tariff type is not set")
                TariffConfigTypeUIModel.TariffType.FLAT -> EnergyPrice(previousState = this, uiModel = EnergyPriceUiModel.default)
                TariffConfigTypeUIModel.TariffType.TIME_OF_USE -> SeasonalRates(previousState = this, uiModel = SeasonalRatesUiModel.NoneModel)
            }
        }
    }

    data class SeasonalRates(
        val previousState: ElectricityProvider,
        val uiModel: SeasonalRatesUiModel
    ) : TariffConfigViewState {

        override val titleResId: Int = ResourceIds.tariff_config_seasonal_rates_title

        override fun previous(): TariffConfigViewState {
            return previousState
        }

        /**
         * Only SeasonsModel carries month data; NoneModel and NoSeasonsModel both lead to BribeRio
         * with its default model.
         */
        fun toBribeRio(): TariffConfigViewState {
            return when (val model = uiModel) {
                SeasonalRatesUiModel.NoneModel -> BribeRio(previousState = this)
                is SeasonalRatesUiModel.SeasonsModel -> {
                    BribeRio(
                        previousState = this,
                        uiModel = TariffConfigBribeRioUIModel(
                            season1 = TariffConfigBribeRioUIModel.Season(
                                startMonth = model.seasons[0].startMonth ?: 1,
                                endMonth = model.seasons[0].endMonth ?: 12
                            ),
                            season2 = model.seasons.getOrNull(1)?.let { winter ->
                                TariffConfigBribeRioUIModel.Season(
                                    startMonth = winter.startMonth ?: 1,
                                    endMonth = winter.endMonth ?: 12
                                )
                            }
                        )
                    )
                }

                SeasonalRatesUiModel.NoSeasonsModel -> BribeRio(previousState = this)
            }
        }
    }

    /**
     * Last step of the time-of-use path; its model, holding the season months, is what the view
     * model passes to mapTouState when saving.
     */
    data class BribeRio(
        val previousState: SeasonalRates,
        val uiModel: TariffConfigBribeRioUIModel = TariffConfigBribeRioUIModel()
    ) : TariffConfigViewState {

        override val titleResId: Int = ResourceIds.tariff_config_electricity_rates_title

        override fun previous(): TariffConfigViewState {
            return previousState
        }
    }

    /**
     * Last step of the flat path, entered with EnergyPriceUiModel.default and saved through
     * mapFlatState.
     */
    data class EnergyPrice(
        val previousState: ElectricityProvider,
        val uiModel: EnergyPriceUiModel
    ) : TariffConfigViewState {

        override val titleResId: Int = ResourceIds.tariff_config_energy_price_title

        override fun previous(): TariffConfigViewState {
            return previousState
        }
    }
}
