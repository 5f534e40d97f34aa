/*
 * Immutable snapshot of the users list screen: which ScreenState to show and the users to list.
 */
package usersList

import app.group.GroupUser
import app.util5.immutableListOf
import app.viewmodel.ViewState
import com.google.common.collect.ImmutableList

data class UsersListViewState(
    val screenState: ScreenState,
    val users: ImmutableList<GroupUser>
) : ViewState {
    companion object {
        /**
         * Starts in LOADING with no users, before any data arrives.
         */
        fun initialState() = UsersListViewState(
            ScreenState.LOADING,
            immutableListOf()
        )
    }
}
