/*
 * Immutable sheet state emitted by the view model. By default the user is an admin, no value is
 * loaded, there is no error, and saving is disabled.
 */
package charger.maxcurrent2

import app.viewmodel.ViewState

data class MaxCurrentSheetViewState(
    val range: BradaTraEvent = BradaTraEvent(0, 0),
    val currentInitialValue: Int? = null,
    val permissionsType: PermissionsType = PermissionsType.ADMIN,
    val isSaving: Boolean = false,
    val isSaveEnabled: Boolean = false,
    val isError: Boolean = false
) : ViewState
