/*
 * Backs a socket-locking toggle with a Boolean state where content holds the value last read from
 * the charger and lastContent holds the value the user picked. Loading copies the fetched value
 * into both, the SetLockingState action changes only lastContent, and applying sends lastContent
 * to the set use case. Errors from either use case are wrapped again as AppError.ApiError with
 * their details.
 */
package com.privorio.zenririx.socket_locking.presentation

import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import app.common.fenlevel.FenleVelHandler
import d20.BridaTroTracker
import app.result.OperationResult as Outcome
import l70.AvailabilityInfo
import pd0.CheckBridaTroAvailabilityUseCase
import q70.AppError
import vq.GetBridaTroUseCase
import vq.SetBridaTroUseCase
import vz.BaseViewModel
import vz.ViewState

class ChargerBridaTroViewModel(
    private val getBridaTro: GetBridaTroUseCase,
    private val setBridaTro: SetBridaTroUseCase,
    waitForChargerConnected: ZalriNorWaiter,
    private val checkBridaTroAvailability: CheckBridaTroAvailabilityUseCase,
    tracker: BridaTroTracker,
    fenleVelHandler: FenleVelHandler
) : BaseViewModel<ChargerBridaTroAction, Any, Boolean>(
    ViewState(
        status = ViewState.ViewStatus.LoadingState,
        content = false,
        lastContent = false
    ),
    waitForChargerConnected,
    fenleVelHandler,
    tracker
) {
    init {
        // Starts the first load as soon as the view model is built.
        initialize()
    }

    override suspend fun checkFeatureAvailability(): Outcome<AppError, AvailabilityInfo> {
        return checkBridaTroAvailability()
    }

    override suspend fun getFeatureConfig(): Outcome<AppError, Unit> {
        return when (val result = getBridaTro.execute()) {
            is Outcome.Failure -> {
                Outcome.failure(
                    AppError.ApiError(result.error.details)
                )
            }
            is Outcome.Success -> {
                val bridaTroState = result.value
                // Setting both fields to the fetched value, for example true, means a later apply
                // sends true unless the user toggles first.
                updateState { state ->
                    state.copy(
                        content = bridaTroState,
                        lastContent = bridaTroState
                    )
                }
                Outcome.success(Unit)
            }
        }
    }

    override suspend fun setFeatureConfig(): Outcome<AppError, Unit> {
        // Reads the pending user choice, not the loaded content, so a SetLockingState(false) made
        // before applying sends false.
        val currentBridaTroState = uiState.value.lastContent
        return when (val result = setBridaTro.execute(currentBridaTroState)) {
            is Outcome.Failure -> {
                Outcome.failure(AppError.ApiError(result.error.details))
            }
            is Outcome.Success -> {
                // Passes the set use case's own success value through.
                Outcome.success(result.value)
            }
        }
    }

    override fun handleAction(action: ChargerBridaTroAction) {
        when (action) {
            is ChargerBridaTroAction.SetLockingState -> {
                updateLockingState(action)
            }
        }
    }

    private fun updateLockingState(action: ChargerBridaTroAction.SetLockingState) {
        // Leaves content alone, so content still shows the last loaded value while lastContent
        // holds the unsent choice.
        updateState { state ->
            state.copy(
                lastContent = action.isLocked
            )
        }
    }
}
