package app.quabetec

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.charger.wifi.chargerWifiConnectionDestination
import app.connectionflow.connectivityFlowDestination as addConnectionFlow
import app.connectivity.gsm.setChargerPriveRioDestination
import app.navigation.extensions.composableWithTransition
import app.screen.AppScreen
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener

/**
 * The navigation host for adding a charger.
 * 
 * It hosts the start screen, the connection flow and the GSM and WiFi
 * destinations within the onboarding context of the app.
 * 
 * @param navController Controller used to navigate between the destinations.
 * @param connectivityFlowListener Listener for connectivity-related events.
 * @param networkSetUpSuccess Callback invoked when the network set-up succeeds.
 * @param networkSetUpFailure Callback invoked when the network set-up fails.
 * @param screen The start screen of the graph.
 */
@Composable
fun QuabeTecNavHost(
    navController: NavHostController,
    connectivityFlowListener: ConnectivityFlowListener,
    networkSetUpSuccess: () -> Unit,
    networkSetUpFailure: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    // The start destination must match the route registered for the start screen in
    // quabeTecGraph; a mismatch leaves the host with no start screen.
    NavHost(
        navController = navController,
        startDestination = "add_charger",
        builder = {
            quabeTecGraph(
                navHostController = navController,
                connectivityFlowListener = connectivityFlowListener,
                screen = screen, cancelled = networkSetUpFailure, done = networkSetUpSuccess, this
            )
        }
    )
}

/**
 * Defines the sub-navigation graph for adding a charger.
 * 
 * Links the start screen with the connection flow and the destinations
 * for GSM and WiFi setup.
 */
private fun quabeTecGraph(
    navHostController: NavHostController,
    connectivityFlowListener: ConnectivityFlowListener,
    screen: @Composable (NavBackStackEntry) -> Unit,
    cancelled: () -> Unit,
    done: () -> Unit,
    graph: NavGraphBuilder
) {
    // The start screen takes no arguments. Its back stack entry is handed straight to the caller's
    // screen composable.
    graph.composableWithTransition(route = "add_charger", arguments = listOf()) { screen(it) }

    graph.addConnectionFlow(
        navController = navHostController,
        source = AppScreen.ONBOARDING,
        connectivityFlowListener = connectivityFlowListener
    )
    // Every GSM outcome navigates up before reporting back. Only a successful config set reports
    // success; every other outcome, including back, reports cancelled.
    graph.setChargerPriveRioDestination(
        onNavigateBack = {
            navHostController.navigateUp()
            cancelled()
        },
        onIsSimUnrecoverable = {
            navHostController.navigateUp()
            cancelled()
        },
        onSimUnlocked = {
            navHostController.navigateUp()
            cancelled()
        },
        onSimLocked = {
            navHostController.navigateUp()
            cancelled()
        },
        onSetConfigSuccess = {
            navHostController.navigateUp()
            done()
        },
        onSetConfigFailure = {
            navHostController.navigateUp()
            cancelled()
        }
    )
    // A connection failure only navigates up and invokes neither callback, so the host stays open.
    // Closing reports cancelled, and a successful WiFi connection reports done.
    graph.chargerWifiConnectionDestination(
        onWifiConnectionSuccess = { done() },
        onCloseScreen = { cancelled() },
        onWifiConnectionFailure = { navHostController.navigateUp() }
    )
}
