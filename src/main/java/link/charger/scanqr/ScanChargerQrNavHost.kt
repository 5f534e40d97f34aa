package link.charger.scanqr

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition

/**
 * ScanCharger-specific NavHost that adds the routes needed by ScanChargerQrScreen, like
 * the bottom sheet with more info on the QR code
 * */
@Composable
fun ScanChargerQrNavHost(
    navController: NavHostController,
    onMoreInfoViewClosed: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    // The scan screen is the start destination, so the how-to-scan sheet always opens above it.
    NavHost(navController, ScanChargerQrDestination.route) {
        addGraph(screen, onMoreInfoViewClosed, navController, this)
    }
}

private fun addGraph(
    screen: @Composable (NavBackStackEntry) -> Unit,
    onMoreInfoViewClosed: () -> Unit,
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    // The back stack entry is passed through so the screen can read its arguments.
    navGraphBuilder.composableWithTransition(
        route = ScanChargerQrDestination.route,
        arguments = ScanChargerQrDestination.navArguments,
    ) { backStackEntry ->
        screen(backStackEntry)
    }

    navGraphBuilder.addHowToScanBottomSheet {
        // notifies onMoreInfoViewClosed and pops the bottom sheet off the back stack
        dismissMoreInfo(onMoreInfoViewClosed, navController)
    }
}

/**
 * Runs the callback before the pop, so it fires while the bottom sheet is still the current entry.
 */
private fun dismissMoreInfo(onMoreInfoViewClosed: () -> Unit, navController: NavHostController) {
    onMoreInfoViewClosed()
    navController.popBackStack()
}
