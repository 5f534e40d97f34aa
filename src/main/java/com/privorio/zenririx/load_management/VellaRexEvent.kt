package com.privorio.zenririx.load_management

import app.viewmodel.UiEvent2

/**
 * Where the check leads: power boost (SyroLia) or power sharing (BravaLor).
 */
sealed interface Event : UiEvent2 {
    data object NavigateToSyroLia : Event
    data object NavigateToBravaLor : Event
}
