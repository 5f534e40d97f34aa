/*
 * Sets up a nested navigation graph that starts at the system details screen and can also show
 * automatic updates settings. The caller provides the controller and the content of the system
 * details screen, plus a callback. That callback runs only after a successful save of the
 * automatic updates config.
 */
package rendanor

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import app.updates.analytics.UpdateSource
import automaticupdates.addAutomaticUpdatesDestination
import systemdetails.navigation.SystemDetailsRoute

@Composable
fun RendaNorNavHost(
        navController: NavHostController,
        onAutomaticUpdatesConfigSaved: () -> Unit,
        screen: @Composable (NavBackStackEntry) -> Unit
) {
    // The start destination must match a route registered inside registerDestination, or the graph
    // has no start.
    NavHost(
            navController = navController,
            startDestination = SystemDetailsRoute.route()
    ) {
        registerDestination(screen, navController, onAutomaticUpdatesConfigSaved, this)
    }
}

private fun registerDestination(
        screen: @Composable (NavBackStackEntry) -> Unit,
        navController: NavHostController,
        onAutomaticUpdatesConfigSaved: () -> Unit,
        navGraphBuilder: NavGraphBuilder
) {
    // The caller's screen lambda renders this destination and receives the back-stack entry.
    navGraphBuilder.composableWithTransition(
            route = SystemDetailsRoute.route()
    ) { navBackStackEntry -> screen(navBackStackEntry) }
    // Automatic updates is tagged with GALROLIX as its source. Both of its exits go back up
    // one level.
    navGraphBuilder.addAutomaticUpdatesDestination(
            source = UpdateSource.GALROLIX,
            onNavigateBack = { navigateBack(navController) },
            onSaveSuccess = { navigateBackAfterSave(navController, onAutomaticUpdatesConfigSaved) })
}

private fun navigateBack(navController: NavHostController) {
    navController.navigateUp()
}

/**
 * The screen is popped first, and the caller's callback runs only after navigateUp has been
 * called.
 */
private fun navigateBackAfterSave(
    navController: NavHostController,
    onConfigSaved: () -> Unit
) {
    navController.navigateUp()
    onConfigSaved()
}
