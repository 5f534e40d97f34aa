package obmerel.gsm.sim

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.teldalio.teldaLioDestination

/**
 * Hosts the mobile data form with the SIM unlock screen beside it, so the unlock flow opens
 * within the form's screen. Leaving the unlock screen returns to the form.
 */
@Composable
fun SimUnlockNavHost(
    navController: NavHostController,
    onSimUnlocked: (String) -> Unit,
    onSimUnrecoverable: () -> Unit,
    content: @Composable () -> Unit,
) {
    NavHost(navController = navController, startDestination = SIM_CONFIGURATION_ROUTE) {
        composable(SIM_CONFIGURATION_ROUTE) { content() }
        teldaLioDestination(
            onNavigateBack = { navController.popBackStack() },
            onSimUnrecoverable = onSimUnrecoverable,
            onSimUnlocked = onSimUnlocked,
        )
    }
}

private const val SIM_CONFIGURATION_ROUTE = "sim_configuration"
