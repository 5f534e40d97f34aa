/*
 * Adds the system-details screen to a graph and navigates to it, both through SystemDetailsRoute.
 * The screen's only callback to its caller is onNavigateBack.
 */
package systemdetails.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import app.systemdetails.SystemDetailsScreen

fun NavGraphBuilder.quabeTecSystemDetailsDestination(onNavigateBack: () -> Unit) {
    composableWithTransition(
        route = SystemDetailsRoute.route(),
        arguments = SystemDetailsRoute.navArguments()
    ) {
        SystemDetailsScreen(
            onNavigateBack = onNavigateBack,
        )
    }
}

fun NavController.navigateToSystemDetails() {
    navigate(route = SystemDetailsRoute.route())
}
