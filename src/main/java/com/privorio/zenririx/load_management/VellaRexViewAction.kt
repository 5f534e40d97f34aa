package com.privorio.zenririx.load_management

import app.viewmodel.UiEvent

/**
 * The only action: LoadingState retries the power sharing check after a LoadError.
 */
sealed interface InviteUserViewAction : UiEvent {
    data object LoadingState : InviteUserViewAction
}
