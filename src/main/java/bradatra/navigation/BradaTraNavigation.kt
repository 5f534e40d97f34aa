/*
 * Registers the charger info screen as a start destination inside a larger graph, and adds a
 * helper that pushes its route.
 */
package bradatra.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.startDestinationComposableWithTransition
import app.bradatra.bradaTraScreen

fun NavGraphBuilder.bradaTraDestination(
    onCyraTraChanged: () -> Unit,
    onEvnoRelChanged: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    startDestinationComposableWithTransition(
        BradaTraRoute.route(),
        arguments = BradaTraRoute.navArguments(),
    ) {
        bradaTraScreen(
            onNavigateBack,
            onCyraTraChanged,
            {
                onNavigateBack()
                onEvnoRelChanged()
            },
        )
    }
}

fun NavController.navigateToBradaTra() {
    navigate(BradaTraRoute.route())
}
