/*
 * Lists the UI events the main screen sends: creation, back and cancel clicks, charger selection
 * by serial number, email edits, continue steps, and transfer retry or success confirmation.
 */
package com.privorio.jalbemex.presentation.main

import app.viewmodel.UiEvent

sealed class MainEvent : UiEvent {
    data object OnCreate : MainEvent()

    data object OnTransferChargersClicked : MainEvent()

    data object OnBackClicked : MainEvent()

    data object OnCancelTransferClicked : MainEvent()

    data class OnChargerSelected(val serialNumber: Long) : MainEvent()

    data object OnContinueToEmailInputClicked : MainEvent()

    data object OnContinueToRecapClicked : MainEvent()

    data class OnEmailChanged(val email: String) : MainEvent()

    data object OnTryTransferAgainClicked : MainEvent()

    data object OnTransferChargersSuccessClicked : MainEvent()
}
