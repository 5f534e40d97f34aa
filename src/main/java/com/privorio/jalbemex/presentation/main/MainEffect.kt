/*
 * One-off UI effects: closing the screen with a transfer flag, or reporting no internet
 * connection.
 */
package com.privorio.jalbemex.presentation.main

import app.viewmodel.UiEffect

sealed class MainEffect : UiEffect {
    data class CloseScreen(val transferred: Boolean) : MainEffect()

    data object ShowNoInternetConnectionError : MainEffect()
}
