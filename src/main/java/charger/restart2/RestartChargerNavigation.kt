/*
 * Registers the restart-charger screen as a navigation destination and provides a way to open it.
 * Both use RestartChargerFeature.route(), so the route that navigateToRestart pushes matches the
 * registered destination.
 */
package charger.restart2

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition

/**
 * Adds [RestartChargerScreen] as a destination to the graph.
 */
fun NavGraphBuilder.restartDestination(
    onNavigateBack: () -> Unit,
    onChargerRestarted: () -> Unit
) {
    composableWithTransition(
        route = RestartChargerFeature.route(),
        arguments = RestartChargerFeature.navArguments()
    ) {
        RestartChargerScreen(
            onNavigateBack = onNavigateBack,
            onChargerRestarted = onChargerRestarted,
        )
    }
}

/**
 * Pushes the route with no argument values.
 */
fun NavController.navigateToRestart() {
    navigate(
        route = RestartChargerFeature.route()
    )
}
