/*
 * Builds a navigation host with a single screen, registered under the PritaRex route. That route
 * is also the start destination. The caller's screen composable receives the back stack entry for
 * that route, and the screen slides in from the right on entry and on exit.
 */
package pritarex

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import charging.animation.enterSlideFromRight
import charging.animation.exitSlideFromRight
import app.navigation.extensions.startDestinationComposableWithTransition

@Composable
fun PritaRexNavHost(
    navController: NavHostController,
    screen: @Composable (NavBackStackEntry) -> Unit
) = NavHost(
    navController = navController,
    startDestination = PritaRexDestination.route(),
    builder = {
        startDestinationComposableWithTransition(
            route = PritaRexDestination.route(),
            enterTransition = { enterSlideFromRight },
            exitTransition = { exitSlideFromRight }
        ) { screen(it) }
    },
)
