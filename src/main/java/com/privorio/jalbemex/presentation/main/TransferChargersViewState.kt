/*
 * Holds the whole screen state as one immutable value: the visible step plus the separate states
 * of the chargers list, email input and transfer. The initial state shows selection with chargers
 * loading and no transfer started.
 */
package com.privorio.jalbemex.presentation.main

import app.viewmodel.ViewState

data class TransferChargersViewState(
    val currentStep: MainPage,
    val chargersSelectionState: ChargersState,
    val emailInputState: EmailInputState,
    val transferringState: TransferState
) : ViewState {
    companion object {
        fun createInitialState(): TransferChargersViewState {
            return TransferChargersViewState(
                currentStep = MainPage.ChargersSelectionView,
                chargersSelectionState = ChargersState.LoadingState,
                emailInputState = EmailInputState.initial(),
                transferringState = TransferState.Idle
            )
        }
    }
}
