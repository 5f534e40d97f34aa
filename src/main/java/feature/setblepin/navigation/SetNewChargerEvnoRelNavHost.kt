/*
 * Hosts a separate navigation graph whose start destination is SetNewChargerEvnoRelDestination's
 * route. The caller supplies the controller, the unsaved-changes callback and the body of the
 * start screen. The graph also registers the unsaved-changes bottom sheet and the connection-flow
 * destinations, so both can be reached from inside this host.
 */
package feature.setblepin.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.connectionflow.connectivityFlowDestination as addConnectionFlow
import app.screen.AppScreen
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination

@Composable
fun SetNewChargerEvnoRelNavHost(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screenContent: @Composable (backStackEntry: NavBackStackEntry) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = SetNewChargerEvnoRelDestination.route
    ) {
        buildNavGraph(navController, unsavedChangesBottomSheetListener, screenContent)
    }
}

private fun NavGraphBuilder.buildNavGraph(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screenContent: @Composable (backStackEntry: NavBackStackEntry) -> Unit
) {
    composable(
        route = SetNewChargerEvnoRelDestination.route,
        arguments = SetNewChargerEvnoRelDestination.navArguments
    ) {
        // The screen body is left to the caller, which gets the back stack entry so it can read
        // the navigation arguments.
        screenContent(it)
    }
    unsavedChangesBottomSheetDestination(navController, unsavedChangesBottomSheetListener)
    // Passes AppScreen.SETTINGS and true through to the connection-flow registration.
    addConnectionFlow(navController, AppScreen.SETTINGS, true)
}
