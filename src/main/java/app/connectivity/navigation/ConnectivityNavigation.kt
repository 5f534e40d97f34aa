/*
 * Registers the Bluetooth confirmation sheet and the Bluetooth flow screen in a navigation graph.
 * Both share one controller, and only the flow screen reports to the given listener.
 */
package app.connectivity.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.bluetoothswitch.bluetoothConfirmationSheet
import app.bluetoothswitch.bluetoothFlowScreen
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener

/**
 * Call this inside a NavHost builder; it only adds destinations and does not navigate anywhere
 * itself.
 */
fun NavGraphBuilder.addConnectivityRoutes(
    navController: NavHostController,
    connectivityFlowListener: ConnectivityFlowListener,
) {
    bluetoothConfirmationSheet(
        navController = navController,
    )
    // Added with waitForSync = false; this graph registers no reconnecting variant.
    bluetoothFlowScreen(
        navController = navController,
        waitForSync = false,
        connectivityFlowListener = connectivityFlowListener,
    )
}
