/*
 * Hosts a navigation graph that starts at the OCPP route, where a caller-supplied screen is drawn
 * with its back-stack entry, and adds the TLS certificate destination beside it.
 */
package app.ocpp.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import certification.tlsCertificateDestination as tlsCertificateScreen

@Composable
fun OcppConfigNavHost(
    navController: NavHostController,
    ocppScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    NavHost(navController, OcppDestination.route()) {
        buildOcppGraph(ocppScreen, navController, this)
    }
}

private fun buildOcppGraph(
    ocppScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    builder: NavGraphBuilder,
) {
    builder.composableWithTransition(
        route = OcppDestination.route(),
        arguments = OcppDestination.navArguments(),
        content = { ocppScreen(it) },
    )
    // Leaving the certificate screen pops the back stack, which returns to the entry beneath it.
    builder.tlsCertificateScreen(navController::popBackStack)
}
