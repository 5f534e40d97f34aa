/*
 * Immutable snapshot of the screen: its screenState, the partner list as loaded and the list as
 * edited, with hasChanges comparing their enabled flags.
 */
package app.events4

import app.util5.immutableListOf
import com.google.common.collect.ImmutableList
import app.events4.ThirdPartyControlViewState.ScreenState
import app.viewmodel.ViewState

internal data class ThirdPartyControlViewState(
    val screenState: ScreenState = ScreenState.Loading,
    val initialData: ImmutableList<RemoteAccessPartnerUiModel> = immutableListOf(),
    val currentData: ImmutableList<RemoteAccessPartnerUiModel> = immutableListOf(),
    // Returns true when the enabled flags differ from the initial ones
    val dataDiffUtil: (List<Boolean>, List<Boolean>) -> Boolean = { initial, current -> initial != current }
) : ViewState {

    // Compares only the isEnabled values by position, ignoring ids and names. With the default
    // lambda, [true,false] against [true,true] gives true, and lists of different lengths count as
    // changed.
    fun hasChanges(): Boolean =
        dataDiffUtil(
            initialData.map { it.isEnabled },
            currentData.map { it.isEnabled }
        )

    // Loaded carries isSaving, so saving is a variant of the loaded state rather than a separate
    // state.
    interface ScreenState {
        data object Loading : ScreenState

        data object GenericLoadError : ScreenState

        data object NoInternetLoadError : ScreenState

        data class Loaded(val isSaving: Boolean) : ScreenState
    }
}
