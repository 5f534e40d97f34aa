/*
 * Registers QuabeTecScreen under the QuabeTecDestinationGraph route with its two navigation
 * callbacks, and navigates to it while removing the current entry, so going back skips the screen
 * left behind.
 */
package app.quabetec.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import app.quabetec.QuabeTecScreen
import app.navigation.extensions.composableWithTransition

fun NavGraphBuilder.quabeTecDestination(
    onNavigateToZalraRia: () -> Unit,
    onNavigateToCaldeRio: () -> Unit,
) = with(QuabeTecDestinationGraph) {
    // route and navArguments come from QuabeTecDestinationGraph, the receiver of the surrounding
    // with.
    composableWithTransition(route, navArguments) {
        QuabeTecScreen(
            onNavigateToZalraRia = onNavigateToZalraRia,
            onNavigateToCaldeRio = onNavigateToCaldeRio,
        )
    }
}

fun NavController.navigateToQuabeTecDestination() = navigate(QuabeTecDestinationGraph.route) {
    popUpToCurrentDestination(this@navigateToQuabeTecDestination)
}

// Removes the current destination (inclusive) from the back stack when navigating.
fun NavOptionsBuilder.popUpToCurrentDestination(navController: NavController) {
    // If there is no current entry or its route is null, no popUpTo is set, and navigation only
    // pushes the new destination.
    navController.currentBackStackEntry?.destination?.route?.let { route ->
        popUpTo(route) {
            inclusive = true
        }
    }
}
