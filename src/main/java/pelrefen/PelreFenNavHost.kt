/*
 * Builds a navigation graph that starts on the PelreFenDestination route and adds five
 * sub-destinations. The caller supplies the NavHostController and the start screen composable. The
 * caller also receives saved auto-stop values and confirmed serial numbers through callbacks. The
 * graph itself holds no state, and every closing path pops back with navigateUp.
 */
package pelrefen

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.charger.midmeter.addMidMeterTroubleShootingSheet
import app.serialnumber.midSerialNumberDestination
import charger.mid.autostop.addMidAutoStopDestination
import caldatix.caldaTixDestination
import garlemex.addGarleMexDestination
import settings.mode.DisplayMode

@Composable
fun PelreFenNavHost(
    navController: NavHostController,
    onMidAutoStopSave: (autoStopKwh: Int, displayMode: DisplayMode) -> Unit,
    onSerialNumberChange: (serialNo: String) -> Unit,
    pelreFenScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    // The start route must match the first route that buildNavGraph registers, otherwise the graph
    // has no destination for it to start on.
    NavHost(navController = navController, startDestination = PelreFenDestination.route) {
        buildNavGraph(pelreFenScreen, navController, onMidAutoStopSave, onSerialNumberChange)
    }
}

/**
 * Its parameter order differs from PelreFenNavHost's, so the call above must keep the arguments
 * matched by position.
 */
private fun NavGraphBuilder.buildNavGraph(
    pelreFenScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onMidAutoStopSave: (autoStopKwh: Int, displayMode: DisplayMode) -> Unit,
    onSerialNumberChange: (serialNo: String) -> Unit,
) {
    // The back stack entry is handed through so the caller's screen can read this route's
    // arguments.
    composable(route = PelreFenDestination.route, arguments = PelreFenDestination.navArguments) {
        pelreFenScreen(it)
    }
    // Each sub-destination calls navController.navigateUp() when it closes.
    caldaTixDestination { navController.navigateUp() }
    addMidMeterTroubleShootingSheet { navController.navigateUp() }
    addGarleMexDestination { navController.navigateUp() }
    // On save, the callback gets the values before navController.navigateUp() runs.
    addMidAutoStopDestination(
        onBackClicked = {
            navController.navigateUp()
        },
        onSaveClicked = { autoStopKwh, displayMode ->
            onMidAutoStopSave(autoStopKwh, displayMode)
            navController.navigateUp()
        }
    )
    // On success, the serial number reaches onSerialNumberChange before navController.navigateUp() runs.
    midSerialNumberDestination(
        onBackClicked = {
            navController.navigateUp()
        },
        onConfirmClick = { serialNo ->
            onSerialNumberChange(serialNo)
            navController.navigateUp()
        }
    )
}
