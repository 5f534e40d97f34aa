/*
 * Hosts a navigation graph that shows the caller's screen at the BravaLor route and adds
 * installation info, an info bottom sheet and troubleshooting destinations. Each of these pops the
 * back stack when back is clicked.
 */
package power.sharing.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.fentadex.installation.fentaDexInstallationInfoDestination
import brirevan.info.addInfoBottomSheet
import norrinor.fentaDexTroubleShootingInfoDestination
import bravalor.BravaLorRoute

@Composable
internal fun FentaDexNavHost(
    navController: NavHostController,
    fentaDexScreen: @Composable (NavBackStackEntry) -> Unit
) {
    // startDestination must equal a route registered in fentaDexGraph, or the host has
    // nothing to show first.
    NavHost(
        navController = navController,
        startDestination = BravaLorRoute.route(),
    ) {
        fentaDexGraph(fentaDexScreen, navController)
    }
}

private fun NavGraphBuilder.fentaDexGraph(
    fentaDexScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavController,
) {
    // Registering BravaLorRoute's arguments makes them available in the back-stack entry handed to
    // fentaDexScreen.
    composable(
        route = BravaLorRoute.route(),
        arguments = BravaLorRoute.navArguments()
    ) {
        fentaDexScreen(it)
    }
    // All three secondary destinations share the same back behaviour of returning to the previous
    // entry.
    fentaDexInstallationInfoDestination(onBackClicked = { navController.popBackStack() })
    addInfoBottomSheet(onBackClicked = { navController.popBackStack() })
    fentaDexTroubleShootingInfoDestination(onBackClicked = { navController.popBackStack() })
}
