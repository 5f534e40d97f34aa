/*
 * Drives a multi-step flow that hands selected chargers to another account by email. The steps are
 * chargers selection, email input, recap and transferring. Screen events enter through
 * handleAction, which routes each MainEvent to a handler. Most handlers make an analytics call and
 * then either replace the single TransferChargersViewState through updateState or emit a one-off
 * MainEffect, such as closing the screen or a no-internet error. Loading the charger list and the
 * ownership transfer run as coroutines in viewModelScope and write their results back into the
 * same state. A transfer can only start once chargers have loaded with data.
 */
package com.privorio.jalbemex.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.TransferChargersAnalytics
import app.domain.connectivity.EvsaTraStatusUseCase
import app.error4.AppException as PrivorioException
import app.mapper.ChargerMapper
import app.result.OperationResult as PrivorioResult
import app.util5.isValidEmail
import app.util5.toImmutableList
import app.util5.unit
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import charger.ui.model.BradaTraItemUiModel
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ownership.transfer.TransferOwnershipError
import jalbemex.domain.use_case.GetTransferableChargersUseCase
import jalbemex.domain.use_case.TransferChargersUseCase

public class TransferChargersViewModel(
    private val bradaTraItemUiModelMapper: ChargerMapper,
    private val getTransferableChargers: GetTransferableChargersUseCase,
    private val transferChargersOwnership: TransferChargersUseCase,
    private val isInternetAvailable: EvsaTraStatusUseCase,
    private val tracker: TransferChargersAnalytics,
) : ViewModel(),
    ViewStateHolder<TransferChargersViewState>,
    ViewEventSource<MainEffect>,
    ActionHandler<MainEvent> {

    /**
     * Holds the only copy of the view state, starting with the selection step still loading.
     * Handlers derive each next value from the current one through updateState.
     */
    private val viewStateStore = ViewStateStore(TransferChargersViewState.createInitialState())
    /**
     * Carries one-off effects, such as closing the screen or the no-internet error, separately
     * from the persistent view state.
     */
    private val eventSource = ViewModelEvents<MainEffect>()

    override val viewState: StateFlow<TransferChargersViewState>
        get() = viewStateStore.viewState
    override fun getEvents(): Flow<MainEffect?> = eventSource.getEvents()

    override fun sendEvent(event: MainEffect) = eventSource.sendEvent(event)
    override fun consumeEvent(event: MainEffect?, eventToConsumeCallback: (MainEffect) -> Unit) =
        eventSource.consumeEvent(event, eventToConsumeCallback)
    override fun updateState(function: (TransferChargersViewState) -> TransferChargersViewState) =
        viewStateStore.updateState(function)
    override fun setState(newState: TransferChargersViewState) =
        viewStateStore.setState(newState)

    /**
     * Each branch calls one handler. OnCreate starts the charger load, and
     * OnTransferChargersSuccessClicked closes the screen reporting a completed transfer.
     */
    override fun handleAction(action: MainEvent) {
        when (action) {
            is MainEvent.OnCreate -> openChargersSelection()
            is MainEvent.OnChargerSelected -> onChargerToggled(action)
            is MainEvent.OnBackClicked -> handleBack()
            is MainEvent.OnContinueToEmailInputClicked -> openEmailInput()
            is MainEvent.OnContinueToRecapClicked -> onContinueClicked()
            is MainEvent.OnEmailChanged -> onEmailChanged(action)
            is MainEvent.OnTransferChargersClicked -> onConfirmRecap()
            is MainEvent.OnCancelTransferClicked -> closeChargersView()
            is MainEvent.OnTransferChargersSuccessClicked -> showLoader()
            is MainEvent.OnTryTransferAgainClicked -> onRetryTransfer()
        }
    }

    /**
     * Flips isSelected only on items whose serialNumber matches and leaves the others unchanged.
     * For example, with serials 1 and 2 both unselected, toggling 2 selects only the second item.
     * An unknown serial returns an equal list.
     */
    private fun toggleChargerSelection(state: ChargersState.WithDataState, serialNumber: Long): ImmutableList<BradaTraItemUiModel> =
        state.chargers.map { item ->
            if (item.serialNumber == serialNumber) item.copy(isSelected = !item.isSelected) else item
        }.toImmutableList()

    /**
     * Walks one step back through the flow. From selection it closes the screen without a
     * transfer, from email input it returns to selection, and from recap it returns to email
     * input.
     */
    private fun navigateBack() = viewState.value.currentStep.let {
        when (it) {
            MainPage.ChargersSelectionView -> sendEvent(MainEffect.CloseScreen(transferred = false))
            MainPage.EmailInputView -> updateState { current -> current.resetToChargersSelection() }
            MainPage.RecapView -> updateState { current -> current.moveToEmailInput() }
            // Going back is not possible while the transfer is running
            MainPage.TransferringView -> Unit
        }
    }

    /**
     * Runs inside updateState, so the selection-step analytics call fires as part of the state
     * change.
     */
    private fun TransferChargersViewState.resetToChargersSelection() : TransferChargersViewState {
        tracker.trackSelectChargers()
        return this.copy(currentStep = MainPage.ChargersSelectionView)
    }

    private fun TransferChargersViewState.moveToEmailInput() : TransferChargersViewState {
        tracker.trackIntroduceEmail()
        return this.copy(currentStep = MainPage.EmailInputView)
    }

    private fun handleBack() {
        tracker.trackBack()
        return navigateBack()
    }

    private fun closeChargersView() {
        tracker.trackCancel()
        sendEvent(MainEffect.CloseScreen(transferred = false))
    }


    /**
     * Only a loaded list can be toggled. In LoadingState or EmptyState the selection state is
     * copied back unchanged.
     */
    private fun onChargerToggled(action: MainEvent.OnChargerSelected) = updateState { current ->
        val newState = current.chargersSelectionState.let { state ->
            if (state is ChargersState.WithDataState) {
                state.copy(chargers = toggleChargerSelection(state, action.serialNumber))
            } else state
        }
        current.copy(chargersSelectionState = newState)
    }

    private fun openEmailInput() {
        tracker.trackContinueWithChargers()
        updateState { current -> current.goToEmailInput() }
    }


    private fun TransferChargersViewState.goToEmailInput(): TransferChargersViewState {
        tracker.trackIntroduceEmail()
        return this.copy(currentStep = MainPage.EmailInputView)
    }

    /**
     * Validates the email currently held in state rather than the value in the event. A valid
     * address moves to the recap, and an invalid one stays on the email step with the error flag
     * set.
     */
    private fun onContinueClicked() {
        tracker.trackContinueWithEmail()
        with(viewState.value.emailInputState.email) {
            if (isValidEmail()) {
                tracker.trackChargersRecap()
                updateState { current -> current.showRecap() }
            } else {
                tracker.trackWrongEmail()
                updateState { current -> current.showEmailValidationError() }
            }
        }

    }

    private fun TransferChargersViewState.showRecap(): TransferChargersViewState {
        return this.copy(currentStep = MainPage.RecapView)
    }

    /**
     * The flag stays set until the next edit, because updateEmail clears hasError along with
     * storing the new text.
     */
    private fun TransferChargersViewState.showEmailValidationError(): TransferChargersViewState {
        return this.copy(emailInputState = emailInputState.copy(hasError = true))
    }

    private fun openChargersSelection() {
        tracker.trackSelectChargers()
        loadTransferableChargers()
    }

    private fun onEmailChanged(action: MainEvent.OnEmailChanged) = updateState { current ->
        current.updateEmail(action)
    }

    private fun TransferChargersViewState.updateEmail(action: MainEvent.OnEmailChanged): TransferChargersViewState {
        return this.copy(emailInputState = emailInputState.copy(
            email = action.email,
            hasError = false
        ))
    }

    private fun showLoader() {
        sendEvent(MainEffect.CloseScreen(transferred = true))
    }

    private fun onConfirmRecap() {
        tracker.trackChargers()
        startTransfer()
    }

    private fun onRetryTransfer() {
        tracker.trackTryAgain()
        startTransfer()
    }

    /**
     * A lost connection returns the flow to the recap and emits the no-internet effect, so the
     * user can confirm again from there. Any other failure only marks the transfer as failed.
     */
    private fun handleError(error: TransferOwnershipError) {
        tracker.trackError(error.message)
        if (error is TransferOwnershipError.Generic && error.error is PrivorioException.InternetConnectionNotAvailable) {
            updateState { current ->
                current.showRecapAfterError()
            }
            sendEvent(MainEffect.ShowNoInternetConnectionError)
        } else {
            showError()
        }
    }

    private fun TransferChargersViewState.showRecapAfterError(): TransferChargersViewState {
        return this.copy(currentStep = MainPage.RecapView)
    }

    /**
     * A non-success result returns without touching the state, so the selection state stays as it
     * was, LoadingState on the first load. An empty mapped list becomes EmptyState. Otherwise the
     * items are wrapped as WithDataState, and the step is set to chargers selection.
     */
    private fun loadTransferableChargers() {
        viewModelScope.launch {
            val result = getTransferableChargers()
            if (result !is PrivorioResult.Success) return@launch
            val chargers = bradaTraItemUiModelMapper.toChargerItems(result.value)
            val newState = if (chargers.isEmpty()) {
                tracker.trackEmptyList()
                ChargersState.EmptyState
            } else {
                ChargersState.WithDataState(chargers.toImmutableList())
            }
            updateState { current ->
                current.copy(
                    currentStep = MainPage.ChargersSelectionView,
                    chargersSelectionState = newState
                )
            }
        }
    }

    /**
     * Only transferringState changes. currentStep stays TransferringView, where
     * OnTryTransferAgainClicked can start the transfer again.
     */
    private fun showError() = updateState { current -> current.setErrorState() }
    private fun TransferChargersViewState.setErrorState(): TransferChargersViewState {
        return this.copy(transferringState = TransferState.Error)
    }

    /**
     * require throws IllegalArgumentException unless chargers have loaded with data. The analytics
     * call gets the selected count, for example 2 when two of three items are selected. When the
     * connectivity check fails, the state stays unchanged and only the no-internet effect is
     * emitted.
     */
    private fun startTransfer() {
        val transferringState = viewState.value.chargersSelectionState
        require(transferringState is ChargersState.WithDataState)
        val selectedChargersNumber =
            transferringState.chargers.count { it.isSelected }
        tracker.trackTransferring(selectedChargersNumber)
        if (isInternetAvailable.isEvsaTraEnabled()) {
            updateState { current -> current.setTransferringState() }
            transferChargers(transferringState)
        } else {
            tracker.trackError(PrivorioException.InternetConnectionNotAvailable.instance.message)
            sendEvent(MainEffect.ShowNoInternetConnectionError)
        }
    }

    private fun TransferChargersViewState.setTransferringState(): TransferChargersViewState {
        return this.copy(
            currentStep = MainPage.TransferringView,
            transferringState =
                TransferState.Transferring
        )
    }

    /**
     * The selected uids and the email are read before the coroutine launches, so the request uses
     * the values held at confirmation time.
     */
    private fun transferChargers(chargersSelectionState: ChargersState.WithDataState) {
        val chargerUids =
            chargersSelectionState.chargers.filter { it.isSelected }
                .map { it.uid }
        val email = viewState.value.emailInputState.email
        viewModelScope.launch {
            when (val result = transferChargersOwnership.transferChargers(chargerUids, email)) {
                is PrivorioResult.Failure -> handleError(result.error)
                is PrivorioResult.Success -> {
                    tracker.trackChargersComplete()
                    tracker.trackComplete()
                    // currentStep stays TransferringView with a Success result. The screen then
                    // sends OnTransferChargersSuccessClicked to close with transferred set to
                    // true.
                    updateState { current ->
                        current.copy(transferringState = TransferState.Success)
                    }
                }
            }
        }
    }

}
