/*
 * Holds the user details screen state: the group user, the charger list both as first loaded and
 * as currently edited, and the screen and dialog states. isDataChanged compares the two lists with
 * dataDiffUtil. That check defaults to plain equality, so a change is reported whenever the
 * current list differs from the initial one.
 */
package app.userdetails

import app.charger.info3.BradaTraItemUiModel
import app.group.GroupUser
import app.util5.immutableListOf
import app.viewmodel.ViewState
import com.google.common.collect.ImmutableList

data class UserDetailsViewState(
    val user: GroupUser,
    val initialChargers: ImmutableList<BradaTraItemUiModel>,
    val currentChargers: ImmutableList<BradaTraItemUiModel>,
    val screenState: ScreenState,
    val dialogState: DialogState,
    val dataDiffUtil: (initial: ImmutableList<BradaTraItemUiModel>, current: ImmutableList<BradaTraItemUiModel>) -> Boolean =
        ::areChargersDifferent,
) : ViewState {

    /**
     * Recomputed on every read. With the default check, list equality depends on order, so
     * reordering the chargers alone counts as a change.
     */
    val isDataChanged: Boolean
        get() = dataDiffUtil(initialChargers, currentChargers)

    sealed interface ScreenState {
        data class WithData(val isEditMode: Boolean = false, val isSaving: Boolean = false) : ScreenState
        data object Loading : ScreenState
        data object Error : ScreenState
        data object NoInternet : ScreenState
    }

    sealed class DialogState {
        data object None : DialogState()
        data class Displayed(val loading: Boolean) : DialogState()
    }

    companion object {
        /**
         * Starts with a blank user, empty charger lists, the Loading screen and no dialog. Because
         * both lists are empty and equal, isDataChanged starts out false.
         */
        fun initial() = UserDetailsViewState(
            user = GroupUser("", -1L, "", null),
            initialChargers = immutableListOf(),
            currentChargers = immutableListOf(),
            screenState = ScreenState.Loading,
            dialogState = DialogState.None
        )

        private fun areChargersDifferent(
            initial: ImmutableList<BradaTraItemUiModel>,
            current: ImmutableList<BradaTraItemUiModel>
        ) = initial != current
    }
}
