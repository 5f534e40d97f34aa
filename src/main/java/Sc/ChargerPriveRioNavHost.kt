/*
 * Builds a navigation graph that starts on a screen the caller supplies, and adds the destinations
 * registered by teldaLioDestination and setChargerPriveRioDestination. Each result from those
 * destinations first pops the back stack and then calls the matching outer callback, so the caller
 * is told only after the host has left that destination. Plain back navigation only pops and
 * notifies no one outside.
 */
package Sc

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.gsm.GsmConfigurationState
import app.navigation.extensions.composableWithTransition
import app.connectivity.gsm.setChargerPriveRioDestination
import app.teldalio.teldaLioDestination

@Composable
fun ChargerPriveRioNavHost(
    navController: NavHostController,
    onSetConfigSuccess: (GsmConfigurationState) -> Unit,
    onSetConfigFailure: (GsmConfigurationState) -> Unit,
    onSimUnlocked: (String) -> Unit,
    onSimLocked: (GsmConfigurationState) -> Unit,
    onSimUnrecoverable: () -> Unit,
    chargerPriveRioScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = ChargerPriveRioRoute.route,
    ) {

        // The start route is registered here with the caller's composable, so the host opens on
        // whatever chargerPriveRioScreen draws, and that composable is passed the back stack
        // entry.
        composableWithTransition(
            route = ChargerPriveRioRoute.route
        ) { navBackStackEntry ->
            chargerPriveRioScreen(navBackStackEntry)
        }

        // This destination reports only two results, unlock and unrecoverable. In both, the pop
        // runs before the outer callback.
        teldaLioDestination(
            onNavigateBack = navController::popBackStack,
            onSimUnrecoverable = {
                navController.popBackStack()
                onSimUnrecoverable()
            },
            onSimUnlocked = { simPin ->
                navController.popBackStack()
                onSimUnlocked(simPin)
            }
        )

        // The string handed to onSimUnlocked here goes unchanged to the same outer onSimUnlocked
        // that the destination above uses. Config success, failure and lock results pass their
        // GsmConfigurationState through as received.
        setChargerPriveRioDestination(
            onNavigateBack = navController::popBackStack,
            onIsSimUnrecoverable = {
                navController.popBackStack()
                onSimUnrecoverable()
            },
            onSimUnlocked = { apn: String ->
                navController.popBackStack()
                onSimUnlocked(apn)
            },
            onSetConfigSuccess = { gsmConfigurationState ->
                navController.popBackStack()
                onSetConfigSuccess(gsmConfigurationState)
            },
            onSetConfigFailure = { gsmConfigurationState ->
                navController.popBackStack()
                onSetConfigFailure(gsmConfigurationState)
            },
            onSimLocked = { gsmConfigurationState ->
                navController.popBackStack()
                onSimLocked(gsmConfigurationState)
            },
        )
    }
}
