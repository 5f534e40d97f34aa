/*
 * Builds a navigation host whose start route shows the caller's screen, alongside shared
 * destinations: an unsaved-changes bottom sheet, connectivity routes and a connection flow. The
 * back stack entry for the start route is passed to the screen lambda, so the screen can read its
 * arguments.
 */
package feature.template

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination
import app.screen.AppScreen
import app.connectivity.navigation.addConnectivityRoutes
import app.connectionflow.connectivityFlowDestination as addConnectionFlow
import com.google.common.collect.ImmutableList
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener

@Composable
fun FeatureTemplateNavHost(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    startDestination: String,
    startDestinationArgs: ImmutableList<NamedNavArgument>,
    connectivityFlowListener: ConnectivityFlowListener,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    // startDestination is both the host's start and the route of the first composable, so the host
    // always opens on the caller's screen.
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // startDestinationArgs declares the arguments that this route's back stack entry exposes
        // to screen.
        composable(
            route = startDestination,
            arguments = startDestinationArgs,
            content = { navBackStackEntry -> screen(navBackStackEntry) }
        )
        // Each added destination gets the same navController, so every route navigates within this
        // one host.
        unsavedChangesBottomSheetDestination(
            navController,
            unsavedChangesBottomSheetListener
        )
        addConnectivityRoutes(navController, connectivityFlowListener)
        // Every screen built on this template shares this connection flow, with
        // autoClose set to false.
        addConnectionFlow(
            navController,
            AppScreen.SETTINGS,
            autoClose = false,
            connectivityFlowListener
        )
    }
}
