/*
 * Registers the RendaNor screen in a navigation graph and provides a way to open it. Both use the
 * route from RendaNorDestination.
 */
package rendanor

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition as composableSameEnterExitTransition
import app.settings4.RendaNorScreen

fun NavGraphBuilder.chargerRendaNorDestination(onNavigateBack: () -> Unit) {
    // Declaring the arguments lets the route's feature-name argument fall back to its default when
    // navigation does not supply it.
    composableSameEnterExitTransition(
            route = RendaNorDestination.route(),
            arguments = RendaNorDestination.navArguments()
    ) {
        RendaNorScreen(onNavigateBack = onNavigateBack)
    }
}

fun NavController.navigateToRendaNor() {
    // Uses the same route string that was registered, so it resolves to the destination above.
    navigate(route = RendaNorDestination.route())
}
