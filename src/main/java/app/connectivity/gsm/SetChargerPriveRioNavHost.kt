/*
 * Hosts a small navigation graph that starts at the ChargerPriveRioRoute screen, drawn by the
 * caller's composable, and adds the teldaLio destination next to it. addDestination registers both
 * destinations on the graph builder. Back navigation from the teldaLio destination pops this
 * controller's stack, while the unlock and unrecoverable outcomes go to the caller's callbacks.
 */
package app.connectivity.gsm

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.teldalio.teldaLioDestination
import Sc.ChargerPriveRioRoute

@Composable
fun SetChargerPriveRioNavHost(
    navController: NavHostController,
    onSimUnlocked: (String) -> Unit,
    onSimUnrecoverable: () -> Unit,
    chargerPriveRioScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = ChargerPriveRioRoute.route(),
    ) {
        addDestination(onSimUnrecoverable, onSimUnlocked, chargerPriveRioScreen, navController, this)
    }
}

private fun addDestination(
    onSimUnrecoverable: () -> Unit,
    onSimUnlocked: (String) -> Unit,
    chargerPriveRioScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    // The start destination is registered under the same route string passed as startDestination,
    // so NavHost has a node to open first.
    navGraphBuilder.composable(route = ChargerPriveRioRoute.route()) { navBackStackEntry ->
        chargerPriveRioScreen(navBackStackEntry)
    }
    // Going back pops this host's own back stack, returning to the previous entry rather than
    // leaving the host.
    navGraphBuilder.teldaLioDestination(
        onNavigateBack = { navController.popBackStack() },
        onSimUnrecoverable = onSimUnrecoverable,
        onSimUnlocked = onSimUnlocked
    )
}
