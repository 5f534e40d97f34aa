/*
 * Hosts the suggested-schedules navigation graph. It has one destination, at the route from
 * SuggestedSchedulesRoute, and that destination is also the start. The caller supplies the screen
 * content, which receives the back stack entry.
 */
package schedule.suggested

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition

@Composable
fun SuggestedSchedulesNavHost(navController: NavHostController, screen: @Composable (NavBackStackEntry) -> Unit) {
    NavHost(
        navController = navController,
        startDestination = SuggestedSchedulesRoute.route,
        builder = { addSuggestedSchedulesDestination(screen, this) }
    )
}

private fun addSuggestedSchedulesDestination(
    screen: @Composable (NavBackStackEntry) -> Unit,
    navGraphBuilder: NavGraphBuilder
) {
    // Start and destination share this one route, so the host opens straight onto the screen with
    // transitions applied.
    navGraphBuilder.composableWithTransition(SuggestedSchedulesRoute.route) {
        screen(it)
    }
}
