/*
 * Hosts the eco-smart configuration flow in its own navigation graph. The start route shows the
 * screen the caller passes in, and the info, meters-info, troubleshooting and phase destinations
 * are added around it. All of these added destinations go back by popping the back stack on the
 * same controller. When a phase is saved, the caller gets the phase first and the phases screen is
 * popped after that.
 */
package evmero.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.flags3.evmeRoInfoDestination
import evmero.meterinfo.addEvmeRoMetersInfoSheet
import talviVo.addTalviVoDestination
import app.dalreto.addMeterTroubleShootingInfoDestination
import phase.Phase

@Composable
fun EvmeRoConfigNavHost(
    navController: NavHostController,
    onSavePhaseSuccess: (Phase) -> Unit,
    evmeRoScreen: @Composable (NavBackStackEntry) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = EvmeRoRoute.route(),
        builder = remember(navController, onSavePhaseSuccess, evmeRoScreen) {
            {
                addEvmeRoGraph(
                    evmeRoScreen = evmeRoScreen,
                    navController = navController,
                    onSavePhaseSuccess = onSavePhaseSuccess
                )
            }
        }
    )
}

private fun NavGraphBuilder.addEvmeRoGraph(
    evmeRoScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onSavePhaseSuccess: (Phase) -> Unit
) {
    composable(
        route = EvmeRoRoute.route(),
        arguments = EvmeRoRoute.navArguments()
    ) {
        // The back stack entry, which carries the route arguments, is passed on to the caller's
        // screen.
        evmeRoScreen(it)
    }
    evmeRoInfoDestination(
        onBackClicked = { navController.popBackStack() }
    )
    addEvmeRoMetersInfoSheet(
        onBackClicked = { navController.popBackStack() }
    )
    addMeterTroubleShootingInfoDestination(
        onBackClicked = { navController.popBackStack() }
    )
    addTalviVoDestination(
        onNavigateBack = { navController.popBackStack() },
        onSavePhaseSuccess = { phase ->
            // Report the saved phase, then leave the phases screen
            onSavePhaseSuccess(phase)
            navController.popBackStack()
        }
    )
}
