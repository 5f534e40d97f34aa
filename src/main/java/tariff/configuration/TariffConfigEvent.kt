/*
 * Defines the one-shot UI events the tariff configuration flow sends to its screen.
 */
package tariff.configuration

import app.viewmodel.UiEvent2

sealed interface TariffConfigEvent : UiEvent2 {
    data class TariffSavedSuccess(val showSurvey: Boolean) : TariffConfigEvent
    data object CloseScreen : TariffConfigEvent
    data object ShowError : TariffConfigEvent
}
