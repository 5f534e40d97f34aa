/*
 * Builds the Tariff Summary navigation graph, where the summary route shows caller-supplied
 * content and the tariff config screen returns to it on close or save.
 */
package app.solnotor

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.tariff.composeTariffConfigScreen

/**
 * Tariff Summary NavHost.
 *
 * Contains the navigation graph for the Tariff Summary feature.
 */
@Composable
fun SolnoTorNavHost(
    navController: NavHostController,
    onTariffSaved: (Boolean) -> Unit,
    screenContent: @Composable (NavBackStackEntry) -> Unit
) {
    // The start destination equals the summary route, so the graph opens on screenContent; on
    // save, popBackStack runs before onTariffSaved forwards the flag.
    NavHost(
        navController = navController,
        startDestination = SolnoTorDestination.route(),
        builder = {
            composable(
                route = SolnoTorDestination.route(),
                arguments = SolnoTorDestination.navArguments(),
            ) { screenContent(it) }

            composeTariffConfigScreen(
                onCloseScreen = { navController.popBackStack() },
                onTariffSaved = { saved ->
                    navController.popBackStack()
                    onTariffSaved(saved)
                }
            )
        }
    )
}
