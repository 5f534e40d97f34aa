/*
 * Hosts a system-details navigation graph whose start route, its arguments and its screen all come
 * from the caller. The connectivity routes and the connection flow are attached after the start
 * route. Both connectivity additions get the same controller and the same connectivity listener,
 * so they share this host's back stack. The connection flow is added with AppScreen.SETTINGS as
 * its source.
 */
package systemdetails.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.connectionflow.connectivityFlowDestination as addConnectionFlow
import app.connectivity.navigation.addConnectivityRoutes
import app.navigation.extensions.startDestinationComposableWithTransition
import app.screen.AppScreen
import com.google.common.collect.ImmutableList
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener

@Composable
fun SystemDetailsNavHost(
    navController: NavHostController,
    startDestination: String,
    startDestinationArgs: ImmutableList<NamedNavArgument>,
    connectivityFlowListener: ConnectivityFlowListener,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        builder = remember(
            startDestination,
            startDestinationArgs,
            navController,
            connectivityFlowListener,
            screen
        ) {
            {
                buildSystemDetailsGraph(
                    startDestination = startDestination,
                    startDestinationArgs = startDestinationArgs,
                    navController = navController,
                    connectivityFlowListener = connectivityFlowListener,
                    screen = screen
                )
            }
        }
    )
}

private fun NavGraphBuilder.buildSystemDetailsGraph(
    startDestination: String,
    startDestinationArgs: ImmutableList<NamedNavArgument>,
    navController: NavHostController,
    connectivityFlowListener: ConnectivityFlowListener,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    // The caller's startDestination string is used as the route itself, so the start route
    // registered here always matches the startDestination given to NavHost.
    startDestinationComposableWithTransition(
        route = startDestination,
        arguments = startDestinationArgs
    ) { navBackStackEntry ->
        screen(navBackStackEntry)
    }
    addConnectivityRoutes(navController, connectivityFlowListener)
    addConnectionFlow(
        navController = navController,
        source = AppScreen.SETTINGS,
        connectivityFlowListener = connectivityFlowListener
    )
}
