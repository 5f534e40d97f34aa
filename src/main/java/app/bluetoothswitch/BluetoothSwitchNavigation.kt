/*
 * Adds two destinations to a navigation graph and gives NavController helpers to reach them. The
 * first is a bottom sheet that receives a BluetoothSwitchOrigin under the key source. The second
 * is a full-screen connectivity flow that switches the connection to Bluetooth. Each destination
 * registers its route pattern and arguments from the same destination object that its navigate
 * helper builds routes from, so both sides stay matched. The flow screen's listener is wrapped so
 * the screen leaves the back stack before the caller learns the outcome.
 */
package app.bluetoothswitch

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.nav.route.NavArg
import app.navigation.extensions.composableWithTransition
import app.screen.AppScreen
import bluetoothswitch.BluetoothSwitchBottomSheet
import bluetoothswitch.BluetoothSwitchOrigin
import com.google.accompanist.navigation.material.bottomSheet
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowConfig
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import connection.ConnectionType
import ui.zalrinor.ConnectivityFlowScreen

/**
 * Reads source only when the returned Lazy is first accessed, and falls back to UNKNOWN when the
 * key is absent. NONE means there is no locking, so access it from a single thread.
 */
fun SavedStateHandle.observeBluetoothSwitchSource() = lazy(LazyThreadSafetyMode.NONE) {
    get<BluetoothSwitchOrigin>("source") ?: BluetoothSwitchOrigin.UNKNOWN
}

fun NavController.navigateToBluetoothConnection() = navigate(
    route = ConnectionSwitchToBleDestination.buildRoute()
)

fun NavController.navigateToBluetoothSwitchSheet(source: BluetoothSwitchOrigin) =
    navigate(
        route = BluetoothSwitchBottomSheetDestination.buildRoute(
            NavArg.EnumArg("source", source)
        )
    )

fun NavGraphBuilder.bluetoothConfirmationSheet(navController: NavHostController) =
    bottomSheet(
        route = BluetoothSwitchBottomSheetDestination.route(),
        arguments = BluetoothSwitchBottomSheetDestination.navArguments()
    ) {
        BluetoothSwitchBottomSheet(parentNavHostController = navController)
    }

fun NavGraphBuilder.bluetoothFlowScreen(
    navController: NavHostController,
    waitForSync: Boolean,
    connectivityFlowListener: ConnectivityFlowListener
) = composableWithTransition(
    route = ConnectionSwitchToBleDestination.route(),
    arguments = ConnectionSwitchToBleDestination.navArguments()
) {
    // The origin, the connection type and the action are fixed to a Bluetooth switch; only
    // waitForSync comes from the caller.
    ConnectivityFlowScreen(
        source = AppScreen.BLE_SWITCH,
        zalriNorType = ConnectionType.BLUETOOTH,
        connectionAction = ConnectivityFlowConfig.ConnectionAction.SWITCH_CONNECTION,
        connectivityFlowListener = object : ConnectivityFlowListener {
            // Popping first means any navigation that the caller's listener performs is not undone
            // by this pop; onError keeps the same order.
            override fun onSuccess() {
                navController.popBackStack()
                connectivityFlowListener.onSuccess()
            }

            override fun onError(connectivityFlowError: ConnectivityFlowError) {
                navController.popBackStack()
                connectivityFlowListener.onError(connectivityFlowError)
            }
        },
        waitForSync = waitForSync
    )
}
