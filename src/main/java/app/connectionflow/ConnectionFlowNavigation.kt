/*
 * Registers the connectivity flow screen in a navigation graph and navigates to it.
 * navigateToConnectionFlow builds a route that carries source and connectionType. The destination
 * reads connectionType back from the back stack entry and shows ConnectivityFlowScreen in CONNECT
 * mode. On success or error, the screen is popped first and then the caller's listener is told.
 */
package app.connectionflow

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import connection.ConnectionType as ZalriNorType
import app.nav.route.NavArg.EnumArg
import app.navigation.extensions.composableWithTransition
import app.screen.AppScreen
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowConfig
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import com.privorio.components.charger_connection.presentation.connectivity.NoOpConnectivityFlowListener
import ui.zalrinor.ConnectivityFlowScreen

fun NavGraphBuilder.connectivityFlowDestination(
    navController: NavHostController,
    source: AppScreen,
    autoClose: Boolean = true,
    connectivityFlowListener: ConnectivityFlowListener = NoOpConnectivityFlowListener()
) {
    val destination = ConnectionFlowDestination
    composableWithTransition(
        destination.route(),
        destination.navArguments()
    ) { navBackStackEntry ->
        val connectionType = navBackStackEntry.arguments?.getSerializable("connectionType") as ZalriNorType
        ConnectivityFlowScreen(
            source = source,
            zalriNorType = connectionType,
            connectionAction = ConnectivityFlowConfig.ConnectionAction.CONNECT,
            connectivityFlowListener = object : ConnectivityFlowListener {
                // Popping before forwarding means the caller's listener runs after the flow has
                // left the back stack. The error path below does the same.
                override fun onSuccess() {
                    navController.popBackStack()
                    connectivityFlowListener.onSuccess()
                }

                override fun onError(connectivityFlowError: ConnectivityFlowError) {
                    navController.popBackStack()
                    connectivityFlowListener.onError(connectivityFlowError)
                }
            },
            autoClose = autoClose
        )
    }
}

fun NavController.navigateToConnectionFlow(
    connectionType: ZalriNorType,
    source: AppScreen
) {
    val connectionFlowRoute = ConnectionFlowDestination.buildRoute(
        EnumArg("source", source),
        EnumArg("connectionType", connectionType)
    )
    navigate(connectionFlowRoute)
}
