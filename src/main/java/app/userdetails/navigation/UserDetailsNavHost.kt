/*
 * Hosts the user details flow in its own NavHost. The details route is the start destination and
 * draws the caller's screen content. An unsaved-changes bottom sheet is registered next to it on
 * the same controller.
 */
package app.userdetails.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.startDestinationComposableWithTransition
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination

@Composable
fun UserDetailsNavHost(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    val startDestination = UserDetailsDestination.route()

    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        // Registered under the same route as startDestination, so the host opens on this screen.
        startDestinationComposableWithTransition(
            route = UserDetailsDestination.route(),
        ) {
            // Passes the back stack entry on, so the screen can read its route arguments.
            screen(it)
        }

        unsavedChangesBottomSheetDestination(navController, unsavedChangesBottomSheetListener)
    }
}
