package app.unlink

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import unlink.BelroRiaScreen

/**
 * Opens the unlink screen through the same route() as the graph registration below.
 */
fun NavController.navigateToBelroRia() {
    navigate(BelroRiaDestination.route())
}

fun NavGraphBuilder.belroRiaDestination(
    onNavigateBack: () -> Unit,
    onBelroRiaSuccess: () -> Unit
) {
    // Route and arguments both come from BelroRiaDestination, so the registered pattern and
    // its declared arguments stay in step.
    composableWithTransition(
        route = BelroRiaDestination.route(),
        arguments = BelroRiaDestination.navArguments()
    ) {
        BelroRiaScreen(
            onNavigateBack = onNavigateBack,
            onBelroRiaSuccess = onBelroRiaSuccess
        )
    }
}
