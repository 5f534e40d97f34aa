/*
 * Hosts the user profile navigation graph, made of the profile screen plus an unsaved-changes
 * bottom sheet destination. The composable remembers the graph builder lambda, and the private
 * helper registers both destinations on whatever builder NavHost passes in.
 */
package user.profile

import app.navigation.extensions.composableWithTransition
import app.unsavedchanges.unsavedChangesBottomSheetDestination
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.ui.unsavedchanges.UnsavedChangesCallback

@Composable
internal fun UserProfileNavHost(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    // The remember is keyed on all three inputs, so a change to any of them yields a new lambda
    // that captures the current values instead of stale ones.
    val addUserProfileGraphBuilder = remember(
        screen,
        navController,
        unsavedChangesBottomSheetListener
    ) {
        { builder: NavGraphBuilder ->
            addUserProfileGraph(
                navController,
                unsavedChangesBottomSheetListener,
                screen,
                builder
            )
        }
    }

    NavHost(
        navController = navController,
        startDestination = UserProfileDestination.route,
        builder = addUserProfileGraphBuilder
    )
}

private fun addUserProfileGraph(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screen: @Composable (NavBackStackEntry) -> Unit,
    builder: NavGraphBuilder
) {
    // The route matches the NavHost startDestination, so the host opens on this screen and hands
    // its back stack entry to the caller's content.
    builder.composableWithTransition(
        route = UserProfileDestination.route,
        arguments = UserProfileDestination.navArguments,
        content = { navBackStackEntry -> screen(navBackStackEntry) }
    )

    builder.unsavedChangesBottomSheetDestination(
        navController,
        unsavedChangesBottomSheetListener
    )
}
