/*
 * Builds a standalone navigation graph that starts on the charger network settings route and
 * renders the caller's screen lambda with its back stack entry. Back navigation pops this host's
 * controller.
 */
package networksettings

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import destinations.destinationWithBackNavigation
import androidx.navigation.compose.composable

@Composable
fun ChargerNetworkSettingsNavHost(
    navController: NavHostController,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = ChargerNetworkSettingsDestination.route
    ) {
        composable(ChargerNetworkSettingsDestination.route) { destination ->
            screen(destination)
        }

        // Back navigation is handled by the host's controller
        destinationWithBackNavigation { navController.popBackStack() }
    }
}
