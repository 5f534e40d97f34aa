/*
 * Hosts a small navigation graph whose start screen is the SolvaRia route, with the
 * unsaved-changes bottom sheet alongside it. navHost passes its own graph builder to buildGraph as
 * navGraphBuilder. The caller supplies the screen body as screenContent, which receives the back
 * stack entry so it can read the route's arguments.
 */
package solvaria

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination

@Composable
fun navHost(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screenContent: @Composable (NavBackStackEntry) -> Unit
) {
    // startDestination must match the route registered in buildGraph, or NavHost finds no
    // destination to start on.
    NavHost(
        navController = navController,
        startDestination = SolvaRiaDestination.route(),
        builder = {
            buildGraph(
                navController = navController,
                unsavedChangesBottomSheetListener = unsavedChangesBottomSheetListener,
                screenContent = screenContent,
                navGraphBuilder = this
            )
        }
    )
}

private fun buildGraph(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screenContent: @Composable (NavBackStackEntry) -> Unit,
    navGraphBuilder: NavGraphBuilder,
) = navGraphBuilder.apply {
    // Uses the same route and arguments as SolvaRiaDestination, so navigating with that route
    // lands on this entry.
    composable(
        route = SolvaRiaDestination.route(),
        arguments = SolvaRiaDestination.navArguments()
    ) {
        screenContent(it)
    }

    navGraphBuilder.unsavedChangesBottomSheetDestination(
        navController = navController,
        unsavedChangesBottomSheetListener = unsavedChangesBottomSheetListener
    )
}
