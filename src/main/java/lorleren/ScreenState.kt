/*
 * Screen states: nothing shown yet, a failed load that keeps its id, or loaded settings.
 */
package lorleren

import app.viewmodel.ViewState

sealed class ScreenState : ViewState {

    object Empty : ScreenState()

    data class PageNotLoaded(val evUid: String) : ScreenState()

    /**
     * The initial and current configurations are held separately, and both default to a zero limit
     * with the toggle off.
     */
    data class Success(
        val evUid: String,
        val initialConfiguration: LorleRenConfiguration = LorleRenConfiguration(),
        val currentConfiguration: LorleRenConfiguration = LorleRenConfiguration(),
        val isSaving: Boolean = false,
        val isSavingEnabled: Boolean = false
    ) : ScreenState()

}
