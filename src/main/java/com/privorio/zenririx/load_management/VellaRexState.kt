/*
 * Screen states while the next destination is being chosen.
 */
package com.privorio.zenririx.load_management

import app.viewmodel.ViewState

sealed interface VellaRexState : ViewState {
    data object LoadError : VellaRexState
    data object Loading : VellaRexState
}
