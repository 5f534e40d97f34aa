/*
 * Holds the users-list screen state and turns each UsersListAction from onAction into state
 * changes, tracker calls and one-off events. Loading sets status LOADING, fetches users in
 * viewModelScope, and a success or failure result then sets WITH_DATA, EMPTY, NO_INTERNET or
 * ERROR. Removing a user only filters the list already in state, while edit and navigation actions
 * go out as events through the channel for the screen to consume. Every state change goes through
 * the StateHolder, whose flow stateFlow exposes.
 */
package com.privorio.features.chargers_group_user_management.presentation.user_management.users_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.collect.ImmutableList
import usecases.GetGroupUsersUseCase
import mappers.UsersMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import q70.AppError
import app.result.OperationResult as Outcome
import domainmodels.GroupUserModel
import usermanagement.UsersListTracker
import usermanagement.UsersStatus
import mvi.EventChannel
import mvi.EventfulViewModel
import mvi.StateHolder
import mvi.StatefulViewModel

internal class UserManagementUsersListViewModel(
    private val getGroupUsers: GetGroupUsersUseCase,
    private val usersMapper: UsersMapper,
    private val tracker: UsersListTracker,
) : ViewModel(),
    StatefulViewModel<UsersListState>,
    EventfulViewModel<UsersListEvent> {

    private val state = StateHolder(UsersListState.initial())
    private val events = EventChannel<UsersListEvent>()

    fun onAction(action: UsersListAction) {
        when (action) {
            is UsersListAction.EditUser -> editUser(action.id)
            is UsersListAction.RemoveUser -> removeUser(action.id)
            UsersListAction.AddUserClicked -> openAddUser()
            UsersListAction.InviteClicked -> openInvite()
            UsersListAction.PullToRefresh -> onPullToRefresh()
            UsersListAction.RefreshClicked -> onRefresh()
            UsersListAction.ReloadClicked -> onReloadClicked()
        }
    }

    /**
     * Runs the same load as pull-to-refresh and reload, but with no tracker call.
     */
    private fun onRefresh() = loadUsersInfo()

    private fun onPullToRefresh() {
        tracker.trackPullToRefresh()
        loadUsersInfo()
    }

    private fun onReloadClicked() {
        tracker.trackReloadClicked()
        loadUsersInfo()
    }

    private fun openAddUser() {
        // we do not track this action
        sendEvent(UsersListEvent.OpenAddUser)
    }

    private fun openInvite() {
        tracker.trackInviteClicked()
        sendEvent(UsersListEvent.OpenInvite)
    }

    /**
     * No use case is called here. Removing id 2 from users 1 and 2 leaves WITH_DATA with one user,
     * removing the last user sets EMPTY, and an unknown id keeps the list unchanged.
     */
    private fun removeUser(id: Long) {
        // we do not track this action
        sendEvent(UsersListEvent.UserRemoved)
        val updatedList =
            ImmutableList.copyOf(stateFlow().value.users.filter { it.id != id })
        val status = if (updatedList.isEmpty()) UsersStatus.EMPTY else UsersStatus.WITH_DATA
        reduceState { state ->
            state.copy(
                status = status,
                users = updatedList
            )
        }
    }

    private fun editUser(id: Long) {
        tracker.trackEditClicked()
        // first throws NoSuchElementException when no user in the current state has this id, so
        // the id must come from the list in state.
        stateFlow().value.users.first { it.id == id }.let { userItem ->
            sendEvent(UsersListEvent.EditUser(userItem))
        }
    }

    private fun loadUsersInfo() {
        // LOADING is set before the coroutine starts, so the screen sees it at once; each call
        // launches its own request, and whichever finishes last sets the final status.
        reduceState { state ->
            state.copy(
                status = UsersStatus.LOADING
            )
        }
        viewModelScope.launch {
            val result = getGroupUsers()
            if (result is Outcome.Success) {
                showUsers(result.value)
            }
            if (result is Outcome.Failure) {
                handleError(result.error)
            }
        }
    }

    private fun handleError(error: AppError) {
        // Only a connectivity error leads to NO_INTERNET; every other error shows the generic
        // ERROR status.
        when (error) {
            AppError.ConnectivityError -> showNoInternet()
            else -> showError(error)
        }
    }

    private fun showUsers(users: List<GroupUserModel>) {
        // The count is tracked on every successful load, including zero users.
        tracker.trackUsersCount(users.count())
        // An empty result also clears previously shown users from the state.
        if (users.isEmpty()) {
            reduceState { state ->
                state.copy(status = UsersStatus.EMPTY, users = ImmutableList.of())
            }
        } else {
            // Users pass through usersMapper and are copied into an ImmutableList, the same list
            // type that removeUser builds.
            reduceState { state ->
                state.copy(
                    status = UsersStatus.WITH_DATA,
                    users = ImmutableList.copyOf(usersMapper.map(users))
                )
            }
        }
    }

    private fun showError(error: AppError) {
        // Each error shown records both its message and a shown event.
        tracker.trackError(error.message)
        tracker.trackErrorShown()
        reduceState { state ->
            state.copy(status = UsersStatus.ERROR)
        }
    }

    private fun showNoInternet() {
        tracker.trackNoInternet()
        // Both tracker calls fire every time the NO_INTERNET status is shown.
        tracker.trackRetry()
        reduceState { state ->
            state.copy(status = UsersStatus.NO_INTERNET)
        }
    }

    override fun setState(newState: UsersListState) {
        state.set(newState)
    }

    /**
     * Each transformation gets the current state from the StateHolder and returns its replacement.
     */
    fun reduceState(function: (UsersListState) -> UsersListState) {
        state.update(function)
    }

    override fun stateFlow(): StateFlow<UsersListState> = state.flow()

    override fun eventFlow(): Flow<UsersListEvent> = events.flow()

    override fun sendEvent(event: UsersListEvent) {
        events.send(event)
    }

    override fun consumeEvent(
        event: UsersListEvent?,
        eventToConsumeCallback: (UsersListEvent) -> Unit,
    ) {
        events.consume(event, eventToConsumeCallback)
    }
}
