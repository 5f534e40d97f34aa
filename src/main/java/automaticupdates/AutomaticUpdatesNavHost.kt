/*
 * Hosts a standalone navigation graph for the automatic updates feature. The host starts at the
 * feature route and registers two destinations: the screen supplied by the caller and an
 * unsaved-changes bottom sheet. The screen's content comes in as a lambda, so the host does not
 * decide what is drawn.
 */
package automaticupdates

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition as composableDestination
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination

@Composable
fun AutomaticUpdatesNavHost(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    // startDestination has to match the route registered in buildNavGraph, or the host has no
    // destination to open.
    NavHost(
        navController = navController,
        startDestination = AutomaticUpdatesFeature.route,
        builder = {
            buildNavGraph(
                navController = navController,
                unsavedChangesBottomSheetListener = unsavedChangesBottomSheetListener,
                screen = screen,
            )
        },
    )
}

private fun NavGraphBuilder.buildNavGraph(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    composableDestination(
        route = AutomaticUpdatesFeature.route,
        arguments = AutomaticUpdatesFeature.navArguments,
        content = { navBackStackEntry ->
            screen(navBackStackEntry)
        },
    )

    // Adds the unsaved-changes bottom sheet to the same graph and passes it the host's
    // navController and listener.
    unsavedChangesBottomSheetDestination(
        navController = navController,
        unsavedChangesBottomSheetListener = unsavedChangesBottomSheetListener,
    )
}
