/*
 * Registers the QuadaVo screen in a navigation graph and adds a NavController shortcut that opens
 * it. The graph's caller supplies the back and save-success callbacks.
 */
package braletro

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import quadavo.QuadaVoScreen

fun NavGraphBuilder.quadaVoDestination(
  onNavigateBack: () -> Unit,
  onSaveSettingsSuccess: () -> Unit
) {
  // Route and arguments come from QuadaVoRoute, so navigateToQuadaVo's route
  // matches this destination.
  composableWithTransition(
    route = QuadaVoRoute.route(),
    arguments = QuadaVoRoute.navArguments()
  ) {
    // Both callbacks are passed through unchanged, so any navigation after going back or saving is
    // up to the caller.
    QuadaVoScreen(
      onNavigateBack = onNavigateBack,
      onSaveSettingsSuccess = onSaveSettingsSuccess
    )
  }
}

fun NavController.navigateToQuadaVo() = navigate(QuadaVoRoute.route())
