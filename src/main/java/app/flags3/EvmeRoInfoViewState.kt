/*
 * Singleton states telling the info screen whether eco mode is supported.
 */
package app.flags3

import app.viewmodel.ViewState

sealed class EvmeRoInfoViewState : ViewState {
    object Supported : EvmeRoInfoViewState()
    object Unsupported : EvmeRoInfoViewState()
}
