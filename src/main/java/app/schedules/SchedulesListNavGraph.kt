package app.schedules

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.connectionflow.connectivityFlowDestination
import app.navigation.extensions.composableWithTransition
import app.navigation2.Route
import app.schedules2.addSchedulesInfoDestination
import app.screen.AppScreen

/**
 * The schedule list is the start destination; the schedules info sheet opens beside it, and the connection flow that
 * the list's connection troubleshooting (ConnectivityAwareContainer) opens.
 */
@Composable
fun SchedulesListNavGraph(navController: NavHostController, screen: @Composable (NavBackStackEntry) -> Unit) {
    NavHost(navController, Route.ScheduleList.route) {
        composableWithTransition(Route.ScheduleList.route) { screen(it) }
        addSchedulesInfoDestination { navController.navigateUp() }
        connectivityFlowDestination(navController, AppScreen.SCHEDULES_LIST)
    }
}
