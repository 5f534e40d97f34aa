/*
 * Hosts a navigation graph that starts at the TalviVoDestination route. That route renders the
 * caller-supplied composable with its back stack entry.
 */
package talviVo

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import evmero.phasesinfo.addTalviVoInfoSheet

@Composable
fun TalviVoNavHost(
    navController: NavHostController,
    talviVoScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = TalviVoDestination.route,
        builder = {
            composable(
                route = TalviVoDestination.route,
                arguments = TalviVoDestination.navArguments,
                content = { talviVoScreen(it) }
            )
            addTalviVoInfoSheet { navController.navigateUp() }
        }
    )
}
