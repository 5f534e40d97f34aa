/*
 * Screen state with just a loading flag, false by default.
 */
package app.tormevik.welcome

import app.viewmodel.ViewState

data class WelcomeTormeVikBetaViewState(
  val isLoading: Boolean = false
) : ViewState
