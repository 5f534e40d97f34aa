/*
 * Screen state; showAutomaticUpdates defaults to false until the compatibility check sets it.
 */
package app.settings4

import app.viewmodel.ViewState

data class RendaNorViewState(
    val showAutomaticUpdates: Boolean = false
) : ViewState
