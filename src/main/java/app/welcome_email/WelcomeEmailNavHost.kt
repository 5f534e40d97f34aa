/*
 * Builds the navigation host for the welcome-email flow. It starts at the welcome-email route,
 * drawn by a screen lambda the caller supplies, and registers the QR-scan destination as an
 * activity. Navigating to that route therefore launches ScanChargerQrActivity instead of showing a
 * composable.
 */
package app.welcome_email

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.activity
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import com.privorio.link_charger.presentation.scan_qr.ScanChargerQrActivity
import link.charger.scanqr.ScanChargerQrDestination

@Composable
fun WelcomeEmailNavHost(
    navController: NavHostController,
    screen: @Composable (entry: NavBackStackEntry) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = WelcomeEmailRoute.route(),
        builder = { buildNavGraph(screen, this) },
    )
}

private fun buildNavGraph(
    screen: @Composable (NavBackStackEntry) -> Unit,
    navHost: NavGraphBuilder,
) {
    navHost.composableWithTransition(
        route = WelcomeEmailRoute.route(),
        arguments = WelcomeEmailRoute.navArguments(),
        content = { navBackStackEntry -> screen(navBackStackEntry) },
    )

    val activity = ScanChargerQrDestination.route()
    // An activity destination only starts the activity class; no composable content is drawn for
    // it.
    navHost.activity(route = activity) {
        activityClass = ScanChargerQrActivity::class
    }
}
