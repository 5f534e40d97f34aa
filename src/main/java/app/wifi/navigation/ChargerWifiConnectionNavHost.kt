/*
 * Builds the navigation graph for the charger Wi-Fi connection flow, starting at the Wi-Fi
 * connection destination whose content the caller supplies through screen. The graph also
 * registers connectivity routes and the connection flow. Both share one listener, and the
 * connection flow uses settings as its source. It also adds an unsaved-changes bottom sheet that
 * reports to its callback, and a Wi-Fi configuration destination whose back action pops the back
 * stack. All navigation in these destinations goes through the one controller passed in.
 */
package app.wifi.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.charger.wifi.ChargerWifiConnectionDestination
import app.charger.wifi.chargerWifiConnectionStartDestination
import app.connectionflow.connectivityFlowDestination as addConnectionFlow
import app.screen.AppScreen
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination
import app.wificonfig.wifiConfigurationDestination as addWifiConfigurationDestination
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import app.connectivity.navigation.addConnectivityRoutes

@Composable
fun ChargerWifiConnectionNavHost(
    navController: NavHostController,
    connectivityFlowListener: ConnectivityFlowListener,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    val chargerWifiConnectionDestination = ChargerWifiConnectionDestination.instance.route

    NavHost(
        navController = navController,
        startDestination = chargerWifiConnectionDestination
    ) {
        chargerWifiConnectionStartDestination { navBackStackEntry -> screen(navBackStackEntry) }

        addConnectivityRoutes(navController, connectivityFlowListener = connectivityFlowListener)
        addConnectionFlow(
            navController = navController,
            source = AppScreen.SETTINGS,
            connectivityFlowListener = connectivityFlowListener
        )

        unsavedChangesBottomSheetDestination(
            navController = navController,
            unsavedChangesBottomSheetListener = unsavedChangesBottomSheetListener
        )

        addWifiConfigurationDestination(
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }
}
