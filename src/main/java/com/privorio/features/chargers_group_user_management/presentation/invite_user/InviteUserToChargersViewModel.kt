/*
 * Drives a multi-step flow for inviting a user by email to chargers. The flow loads the available
 * chargers, then takes and validates an email and checks it with CanInviteUserToGroupUseCase. It
 * then lets the user pick chargers, shows a recap and sends the invitation. Each InviteUserEvent
 * goes through handleAction to one handler, and that handler changes the single view state with
 * updateState or emits one-off effects with sendEvent. The email slot of the state does double
 * duty as the loading, empty or error state of the charger fetch. getEmail needs that slot to hold
 * an InputFieldState, so submitting or sending assumes the load succeeded with chargers.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import app.result.onFailure
import app.result.onSuccess
import app.charger.info3.BradaTraItemUiModel
import app.charger.mapping.BradaTraMapper
import app.quarario.usecase.CanInviteUserToGroupUseCase
import app.quarario.usecase.GetUserGroupsUseCase
import app.quarario.usecase.InviteUserToChargersUseCase
import app.error4.AppException as PrivorioException
import app.group.model.GroupUserCharger
import app.inviteuser.analytics.InviteUserAnalytics
import app.util5.FeatureUtils
import app.util5.toImmutableList
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.collect.ImmutableList
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserState.InputFieldState.InputFieldStatus
import kotlinx.coroutines.launch

/**
 * State lives in the delegated ViewStateStore, starting from initialState(), and effects go
 * through the delegated ViewModelEvents, so the class itself holds only the use cases, mapper and
 * tracker.
 */
class InviteUserToChargersViewModel(
    private val canInviteUserToChargers: CanInviteUserToGroupUseCase,
    private val inviteUserToChargers: InviteUserToChargersUseCase,
    private val getAvailableChargersToInvite: GetUserGroupsUseCase,
    private val bradaTraMapper: BradaTraMapper,
    private val tracker: InviteUserAnalytics
) : ViewModel(), ActionHandler<InviteUserEvent>,
    ViewStateHolder<InviteUserToChargersViewState>
        by ViewStateStore(InviteUserToChargersViewState.initialState()),
    ViewEventSource<InviteUserEffect> by ViewModelEvents() {

    override fun handleAction(action: InviteUserEvent) = when (action) {
        is InviteUserEvent.OnCreate -> getAvailableChargers()
        is InviteUserEvent.OnLoadInfoAgainClicked -> reloadChargers()
        is InviteUserEvent.OnBackClicked -> onBack()
        is InviteUserEvent.OnEmailChanged -> onEmailChanged(action.email)
        is InviteUserEvent.OnEmailContinue -> onEmailSubmitted()
        is InviteUserEvent.OnChargerSelected -> onChargerToggled(action.serialNumber)
        is InviteUserEvent.OnContinueToRecapClicked -> showRecap()
        is InviteUserEvent.OnSendButtonClicked -> handleSendInvitation()
        is InviteUserEvent.OnCloseButtonClicked -> onClose()
    }

    private fun getAvailableChargers() {
        // Shows loading in the email slot during the fetch, which on retry replaces
        // SomethingWentWrongState.
        updateState {
            it.copy(emailInputState = InviteUserState.LoadingState)
        }
        viewModelScope.launch {
            getAvailableChargersToInvite()
                .onSuccess { onChargersReceived(it) }
                .onFailure { onChargersLoadError(it) }
        }
    }

    private fun reloadChargers() {
        tracker.trackLoadErrorTryAgain()
        getAvailableChargers()
    }

    private fun showRecap() {
        tracker.trackSelectChargersContinue()
        tracker.trackRecap()
        updateState { it.copy(currentStep = InviteUserPage.RecapView) }
    }

    private fun handleSendInvitation() {
        tracker.trackConfirm(countSelectedChargers())
        // The email is read before the step changes, and getEmail throws if the email slot is not
        // an InputFieldState.
        val email = getEmail(viewState.value)
        updateState {
            it.copy(currentStep = InviteUserPage.SendingView)
        }
        viewModelScope.launch {
            // Serials are read when the coroutine runs, from the list built by onChargersReceived
            // and flipped by onChargerToggled.
            val chargersToInvite = viewState
                .value
                .chargersSelectionState
                .availableChargersToInvite
                .filter { it.isSelected }
                .map { it.serialNumber }
            inviteUserToChargers(email, chargersToInvite)
                .onSuccess { onInvitationSent() }
                .onFailure { onSendingFailed(it) }
        }
    }

    private fun onBack() {
        val currentState = viewState.value
        // Page 0 closes the screen, and any other page steps to the page numbered one less, e.g.
        // from 2 to 1.
        if (currentState.currentStep.pageNumber == 0) {
            sendEvent(InviteUserEffect.CloseScreen)
        } else {
            updateState { it.copy(currentStep = InviteUserPage.findByPageNumber(it.currentStep.pageNumber - 1)) }
        }
    }

    private fun onClose() {
        tracker.trackCompleteClose()
        sendEvent(InviteUserEffect.CloseScreen)
    }

    private fun onEmailChanged(newValue: String) {
        // Every edit resets the status to neutral, clearing an earlier error or loading status.
        updateState {
            it.copy(
                emailInputState = InviteUserState.InputFieldState(
                    email = newValue,
                    state = InputFieldStatus.NeutralStatus
                )
            )
        }
    }

    private fun onEmailSubmitted() {
        tracker.trackEmailConfirm()
        val email = getEmail(viewState.value)
        // A badly formatted email never reaches the use case and gets INVALID_FORMAT, with the
        // typed text kept.
        if (FeatureUtils.isValidEmail(email)) {
            updateState {
                it.copy(
                    emailInputState = InviteUserState.InputFieldState(
                        email = email,
                        state = InputFieldStatus.LoadingStatus
                    )
                )
            }
            checkCanInviteUser(email)
        } else {
            tracker.trackWrongEmailFormat()
            updateState {
                it.copy(
                    emailInputState = InviteUserState.InputFieldState(
                        email = email,
                        state = InputFieldStatus.ErrorStatus(
                            type = InviteUserState.InputFieldState.InputFieldStatus.ErrorStatus.ErrorType.INVALID_FORMAT
                        )
                    )
                )
            }
        }
    }

    private fun checkCanInviteUser(email: String) {
        viewModelScope.launch {
            // A true result goes to charger selection, false marks the field ALREADY_INVITED, and
            // a failure emits an error effect and resets the field.
            canInviteUserToChargers(email)
                .onSuccess { canInvite ->
                    if (canInvite) {
                        onEmailAccepted(email)
                    } else {
                        onEmailRejected(email)
                    }
                }
                .onFailure {
                    onCanInviteError(it, email)
                }
        }
    }

    private fun countSelectedChargers(): Int {
        // Counts from the state at the time of the call, for the confirm and success tracking.
        return viewState.value.chargersSelectionState.availableChargersToInvite.count { it.isSelected }
    }

    private fun onChargerToggled(serialNumber: Long) {
        updateState {
            val newSelectedChargers =
                it.chargersSelectionState.availableChargersToInvite.toggleChargerSelection(
                    serialNumber
                )
            it.copy(
                chargersSelectionState = it.chargersSelectionState.copy(
                    availableChargersToInvite = newSelectedChargers
                )
            )
        }
    }

    /**
     * The email is kept with neutral status, so stepping back to the email page still shows it.
     */
    private fun onEmailAccepted(email: String) {
        tracker.trackSelectChargers()
        updateState {
            it.copy(
                currentStep = InviteUserPage.ChargersSelectionView,
                emailInputState = InviteUserState.InputFieldState(
                    email = email,
                    state = InputFieldStatus.NeutralStatus
                )
            )
        }
    }

    private fun onChargersReceived(chargers: List<GroupUserCharger>) {
        updateState {
            // An empty list puts NoChargersAvailableState in the email slot instead of asking for
            // an email, and each load replaces the whole charger list.
            val emailInputState = if (chargers.isEmpty()) {
                tracker.trackEmptyList()
                InviteUserState.NoChargersAvailableState
            } else {
                tracker.trackIntroduceEmail()
                InviteUserState.InputFieldState.empty()
            }
            it.copy(
                emailInputState = emailInputState,
                chargersSelectionState = ChargersSelectionState(
                    availableChargersToInvite = chargers.toChargerItems()
                )
            )
        }
    }

    private fun onInvitationSent() {
        tracker.trackComplete()
        tracker.trackSuccess(countSelectedChargers())
        // Only sendingState changes, so currentStep stays SendingView.
        updateState { it.copy(sendingState = InviteSendState.SuccessState) }
    }

    private fun onSendingFailed(error: PrivorioException) {
        // Returning to the recap keeps the selection, so sending can be tried again.
        updateState { it.copy(currentStep = InviteUserPage.RecapView) }
        handleError(error)
    }

    // Error handlers
    private fun onEmailRejected(email: String) {
        tracker.trackAlreadyInvited()
        updateState {
            it.copy(
                emailInputState = InviteUserState.InputFieldState(
                    email = email,
                    state = InputFieldStatus.ErrorStatus(
                        type = InviteUserState.InputFieldState.InputFieldStatus.ErrorStatus.ErrorType.ALREADY_INVITED
                    )
                )
            )
        }
    }

    private fun onCanInviteError(error: PrivorioException, email: String) {
        // Resetting to neutral takes the field out of the LoadingStatus set in onEmailSubmitted.
        handleError(error)
        updateState {
            it.copy(
                emailInputState = InviteUserState.InputFieldState(
                    email = email,
                    state = InputFieldStatus.NeutralStatus
                )
            )
        }
    }

    private fun onChargersLoadError(error: PrivorioException) {
        tracker.trackLoadErrorShown()
        tracker.trackLoadError(error.message)
        // The load failure takes the email slot, and OnLoadInfoAgainClicked retries through
        // reloadChargers.
        updateState {
            it.copy(
                emailInputState = InviteUserState.SomethingWentWrongState
            )
        }
    }

    private fun handleError(error: PrivorioException) {
        // No-internet errors get their own effect, while any other exception tracks its message
        // and shows the generic effect.
        when (error) {
            is PrivorioException.InternetConnectionNotAvailable -> {
                tracker.trackNoInternetConnection()
                sendEvent(InviteUserEffect.ShowNoInternetConnection)
            }

            else -> {
                tracker.trackErrorWithDescription(error.message)
                sendEvent(InviteUserEffect.ShowSomethingWentWrong)
            }
        }
    }

    //utils
    private fun getEmail(state: InviteUserToChargersViewState): String {
        // Throws IllegalArgumentException while the slot holds LoadingState,
        // NoChargersAvailableState or SomethingWentWrongState, and smart-casts the slot for the
        // next lines.
        require(state.emailInputState is InviteUserState.InputFieldState)
        val emailInputState = state.emailInputState
        return emailInputState.email
    }

    private fun ImmutableList<BradaTraItemUiModel>.toggleChargerSelection(serialNumber: Long): ImmutableList<BradaTraItemUiModel> {
        return this.map {
            // Flips every item with the matching serial, so toggling B in [A selected, B
            // unselected] leaves both selected, while an unknown serial yields an equal list.
            if (it.serialNumber == serialNumber) {
                it.copy(isSelected = !it.isSelected)
            } else {
                it
            }
        }.toImmutableList()
    }

    // A lone charger comes preselected
    private fun List<GroupUserCharger>.toChargerItems(): ImmutableList<BradaTraItemUiModel> {
        return bradaTraMapper.map(chargers = this)
            .map {
                // Here this is the input GroupUserCharger list, so one input charger gets its item
                // preselected, and with three the mapper's flags are kept.
                if (this.size == 1) it.copy(isSelected = true) else it
            }.toImmutableList()
    }

}
