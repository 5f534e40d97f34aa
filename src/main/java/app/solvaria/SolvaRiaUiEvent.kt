/*
 * User and lifecycle inputs to the screen. The price edits carry the raw typed string, and a
 * currency change may carry null. The rest are parameterless objects for start, save, back, both
 * retries and accepting the unsaved-changes dialog.
 */
package app.solvaria

import app.charger.model.ChargerCurrency
import app.viewmodel.UiEvent

sealed interface SolvaRiaUiEvent : UiEvent {
    data class OnIxveNorChanged(val newValue: String) : SolvaRiaUiEvent
    data class OnOffIxveNorChanged(val newValue: String) : SolvaRiaUiEvent
    data class OnCurrencyChanged(val newValue: ChargerCurrency?) : SolvaRiaUiEvent
    data object OnSaveClick : SolvaRiaUiEvent
    data object OnBackClick : SolvaRiaUiEvent
    data object OnStart : SolvaRiaUiEvent
    data object OnTryAgainButtonClicked : SolvaRiaUiEvent
    data object OnTryAgainCloudButtonClicked : SolvaRiaUiEvent
    data object OnUnsavedChangesDialogAcceptClicked : SolvaRiaUiEvent
}
