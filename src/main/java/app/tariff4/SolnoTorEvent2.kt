/*
 * Defines the one-off events the tariff screen's view model sends: change tariff, back navigation
 * and saved-success.
 */
package app.tariff4

import app.viewmodel.UiEvent2

sealed interface SolnoTorEvent2 : UiEvent2 {
  data object OnChangeTariffClicked : SolnoTorEvent2

  data class OnBackClicked(val shouldReload: Boolean) : SolnoTorEvent2

  data object ShowTariffSavedSuccess : SolnoTorEvent2
}
