/*
 * Drives the users list screen. handleAction routes UI events to private handlers, which change
 * the shared view state through updateState and emit one-off effects through sendEvent. Loading
 * sets LOADING, then calls getGroupUsers in viewModelScope and moves to WITH_DATA, EMPTY, ERROR or
 * NO_INTERNET depending on the result, tracking analytics along the way. Removing and tapping a
 * user work on the users already in the view state, so they need a load to have finished first.
 */
package usersList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.mapping.UserInfoMapper
import app.quarario.usecase.GetInvitationsUseCase
import app.error4.AppException as PrivorioException
import app.group.model.GroupUser
import app.result.OperationResult as PrivorioResult
import app.util5.toImmutableList
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch

/**
 * ViewModel for the user management users list screen.
 * Manages the state of the list of users and handles user interactions.
 *
 * @param getGroupUsers Use case to fetch the list of group users
 * @param usersMapper Mapper to transform domain users to UI users
 * @param tracker Analytics tracker for user management events
 */
class UserManagementUsersListViewModel(
    private val getGroupUsers: GetInvitationsUseCase,
    private val usersMapper: UserInfoMapper,
    private val tracker: UserManagementAnalytics,
) : ViewModel(),
    ViewStateHolder<UsersListViewState> by ViewStateStore(UsersListViewState.initialState()),
    ViewEventSource<UsersListEffect> by ViewModelEvents(),
    ActionHandler<UsersListEvent> {

    override fun handleAction(action: UsersListEvent) {
        when (action) {
            // Each OnCreate, like each retry, starts a new load without cancelling one still
            // running, so whichever result finishes last sets the final state.
            UsersListEvent.OnCreate -> onRefresh()
            is UsersListEvent.OnUserClick -> onUserTapped(action.id)
            UsersListEvent.OnInviteUserClick -> onInviteUser()
            UsersListEvent.OnBackClick -> navigateBack()
            UsersListEvent.OnNetworkErrorTryAgainClick -> onLoadErrorRetry()
            UsersListEvent.OnNoInternetTryAgainClick -> onNoInternetRetry()

            is UsersListEvent.OnUserAccessRemoved -> removeUser(action.userId)
        }
    }

    /**
     * Logs the description before the screen event, then switches to ERROR while copy keeps the
     * previously shown users in state.
     */
    private fun showError(error: PrivorioException) {
        tracker.trackLoadErrorWithDescription(error.message)
        tracker.trackLoadErrorShown()
        updateState { current ->
            current.copy(screenState = ScreenState.ERROR)
        }
    }

    private fun showNoInternet() {
        tracker.trackNoInternetShown()
        tracker.trackNoInternetLoadError()
        updateState { current ->
            current.copy(screenState = ScreenState.NO_INTERNET)
        }
    }

    private fun handleError(error: PrivorioException) =
        when (error) {
            // Only the InternetConnectionNotAvailable object leads to NO_INTERNET; every other
            // failure takes the generic ERROR path.
            PrivorioException.InternetConnectionNotAvailable -> showNoInternet()
            else -> showError(error)
        }

    /**
     * The landing page is tracked with the count even when it is zero. EMPTY also clears the
     * users shown earlier.
     */
    private fun handleUsers(users: List<GroupUser>) {
        tracker.trackLandingPage(users.size)
        if (users.isNotEmpty()) {
            updateState { current ->
                current.copy(screenState = ScreenState.WITH_DATA, users = usersMapper.map(users))
            }
        } else {
            updateState { current ->
                current.copy(screenState = ScreenState.EMPTY, users = usersMapper.map(users))
            }
        }
    }

    private fun loadUsersInfo() {
        updateState { current ->
            current.copy(screenState = ScreenState.LOADING)
        }

        viewModelScope.launch {
            val result = getGroupUsers()
            // Success and Failure are checked separately, so a result of any other kind changes
            // nothing and leaves the screen in LOADING.
            if (result is PrivorioResult.Success) {
                handleUsers(result.value)
            }
            if (result is PrivorioResult.Failure) {
                handleError(result.error)
            }
        }
    }

    private fun navigateBack() = sendEvent(UsersListEffect.CloseScreen)

    private fun onRefresh() {
        loadUsersInfo()
    }

    private fun onInviteUser() {
        tracker.trackInviteUser()
        sendEvent(UsersListEffect.NavigateToInviteUser)
    }

    /**
     * Logs the retry tap, then runs the same load as OnCreate.
     */
    private fun onLoadErrorRetry() {
        tracker.trackLoadErrorTryAgain()
        loadUsersInfo()
    }

    private fun onNoInternetRetry() {
        tracker.trackNoInternetTryAgain()
        loadUsersInfo()
    }

    private fun removeUser(userId: Long) {
        sendEvent(UsersListEffect.ShowUserRemovedMessage)
        // Filters the current list instead of reloading. For example, removing id 7 from users 3
        // and 7 leaves user 3 and WITH_DATA, while removing the last user switches to EMPTY.
        val updatedUserList = viewState.value.users.filter { it.id != userId }
        val newState = if (updatedUserList.isEmpty()) ScreenState.EMPTY else ScreenState.WITH_DATA
        updateState { current ->
            current.copy(screenState = newState, users = updatedUserList.toImmutableList())
        }
    }

    private fun onUserTapped(userId: Long) {
        tracker.trackTapUser()
        // The id must belong to a user in the current view state, because first throws when no
        // user matches.
        val user = viewState.value.users.first { it.id == userId }
        sendEvent(UsersListEffect.ShowUserDetails(user))
    }
}
