/*
 * Builds a standalone navigation graph whose start screen is the third-party control route, drawn
 * by caller-supplied content, alongside the shared unsaved-changes bottom sheet. The caller owns
 * the controller, the screen lambda and the listener, which is handed straight to the sheet.
 */
package app.pelvavio.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.startDestinationComposableWithTransition
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination

@Composable
fun ThirdPartyControlNavHost(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    val destination = ThirdPartyControlDestination
    // The start destination must match the route registered below; otherwise Compose Navigation
    // rejects the graph when it is built.
    NavHost(
        navController = navController,
        startDestination = destination.route(),
    ) {
        with(ThirdPartyControlDestination) {
            // The back stack entry is passed through so the screen can read the route's arguments.
            startDestinationComposableWithTransition(
                route = route(),
                arguments = navArguments(),
                content = { navBackStackEntry -> screen(navBackStackEntry) }
            )
        }
        // The sheet is registered in this same graph so the start screen can open it through this
        // navController.
        unsavedChangesBottomSheetDestination(
            navController = navController,
            unsavedChangesBottomSheetListener = unsavedChangesBottomSheetListener
        )
    }
}
