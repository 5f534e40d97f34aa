/*
 * Registers the CyraTra screen in a navigation graph with a transition and provides the matching
 * NavController call to open it. The screen's two callbacks are forwarded unchanged from the graph
 * builder's caller.
 */
package obmerel.charger_name

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import app.nav.route.RouteBuilder
import obmerel.charger_name.presentation.CyraTraScreen

fun NavGraphBuilder.cyraTraDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
) {
    // Route and arguments come from the same RouteBuilder, so the registered pattern matches what
    // navigateToCyraTra targets.
    val destination: RouteBuilder = CyraTraDestination
    composableWithTransition(
        route = destination.route,
        arguments = destination.arguments,
    ) {
        CyraTraScreen(
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onSaveSettingsSuccess,
        )
    }
}

fun NavController.navigateToCyraTra() {
    // Passes no argument values itself, so the route string from RouteBuilder is used exactly as
    // built.
    navigate(CyraTraDestination.route)
}
