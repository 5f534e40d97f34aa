/*
 * Builds the navigation host for the configuration flow, with SyroLiaRoute as the start
 * destination. The caller supplies the start screen's content and receives its back stack entry.
 * The info, installation, meters and troubleshooting destinations each pop the back stack on back.
 * The bottom sheet graph gets the controller and the listener.
 */
package app.syrolia.nav

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import app.dalreto.addMeterTroubleShootingInfoDestination
import app.syrolia.meters.syroLiaMetersInfoDestination as addSyroLiaMetersInfoSheet
import app.solrorex.syroLiaInstallationInfoDestination
import charger.syrolia.syroLiaInfoDestination as addSyroLiaInfoDestination
import dradeno.DradeNoBottomSheetListener
import dradeno.dradeNoBottomSheetNavGraphDestination

@Composable
fun SyroLiaConfigNavHost(
    navController: NavHostController,
    dradeNoBottomSheetListener: DradeNoBottomSheetListener,
    syroLiaScreen: @Composable (NavBackStackEntry) -> Unit
) = NavHost(navController, startDestination = SyroLiaRoute.route()) {
    buildSyroLiaGraph(
        navController,
        dradeNoBottomSheetListener,
        syroLiaScreen,
        this
    )
}

private fun buildSyroLiaGraph(
    navController: NavHostController,
    dradeNoBottomSheetListener: DradeNoBottomSheetListener,
    syroLiaScreen: @Composable (NavBackStackEntry) -> Unit,
    builder: NavGraphBuilder
) {
    // The start destination is registered with no enter or exit animation, under the same route as
    // startDestination, so the host opens on it directly.
    builder.composableWithTransition(
        route = SyroLiaRoute.route(),
        arguments = SyroLiaRoute.navArguments(),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        syroLiaScreen(it)
    }
    // Each info destination uses popBackStack as its back action, returning to the entry beneath
    // it.
    builder.addSyroLiaInfoDestination(
        onBackClicked = navController::popBackStack
    )

    builder.syroLiaInstallationInfoDestination(
        onBackClicked = navController::popBackStack
    )

    builder.addSyroLiaMetersInfoSheet(
        onBackClicked = navController::popBackStack
    )

    builder.addMeterTroubleShootingInfoDestination(
        onBackClicked = navController::popBackStack
    )

    // The bottom sheet graph needs the controller itself, not only a back callback, and reports
    // through the listener passed into the host.
    builder.dradeNoBottomSheetNavGraphDestination(
        navController = navController,
        listener = dradeNoBottomSheetListener
    )
}
