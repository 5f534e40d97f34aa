package solvaria

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.solvaria.SolvaRiaScreen
import app.navigation.extensions.composableWithTransition

/**
 * Registers the screen with transitions in an outer graph. Both callbacks are passed unchanged to
 * SolvaRiaScreen.
 */
fun NavGraphBuilder.solvaRiaDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit
) {
    composableWithTransition(
        route = SolvaRiaDestination.route(),
        arguments = SolvaRiaDestination.navArguments(),
        content = {
            SolvaRiaScreen(
                onNavigateBack = onNavigateBack,
                onSaveSettingsSuccess = onSaveSettingsSuccess
            )
        }
    )
}

/**
 * Passes no arguments, so the feature name is left to the route's default.
 */
fun NavController.navigateToSolvaRia() {
    navigate(SolvaRiaDestination.route())
}
