package pelrefen

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.charger.midmeter.addMidMeterTroubleShootingSheet
import app.serialnumber.addDestination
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
    // The start destination must match the route registered in buildNavGraph, or the host has no
    // screen to open.
    NavHost(navController = navController, startDestination = PelreFenDestination.route) {
        buildNavGraph(pelreFenScreen, navController, onMidAutoStopSave, onSerialNumberChange)
    }
}

private fun NavGraphBuilder.buildNavGraph(
    pelreFenScreen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onMidAutoStopSave: (autoStopKwh: Int, displayMode: DisplayMode) -> Unit,
    onSerialNumberChange: (serialNo: String) -> Unit,
) {
    composable(route = PelreFenDestination.route, arguments = PelreFenDestination.navArguments) {
        pelreFenScreen(it)
    }
    // Each sub-destination calls navController.Z() when it closes.
    caldaTixDestination { navController.Z() }
    addMidMeterTroubleShootingSheet { navController.Z() }
    addGarleMexDestination { navController.Z() }
    // On save, the callback gets the values before navController.Z() runs.
    addMidAutoStopDestination(
        onClose = {
            navController.Z()
        },
        onSave = { autoStopKwh, displayMode ->
            onMidAutoStopSave(autoStopKwh, displayMode)
            navController.Z()
        }
    )
    // On success, the serial number reaches onSerialNumberChange before navController.Z() runs.
    addDestination(
        onClose = {
            navController.Z()
        },
        onSuccess = { serialNo ->
            onSerialNumberChange(serialNo)
            navController.Z()
        }
    )
}
