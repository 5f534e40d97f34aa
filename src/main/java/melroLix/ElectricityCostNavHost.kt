package melroLix

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.solnotor.solnoTorDestination
import app.tariff.composeTariffConfigScreen
import app.tariff.navigateToTariffConfig
import settings.timezone.timeZoneDestination

@Composable
fun ElectricityCostNavHost(
    navController: NavHostController,
    onTimeZoneChanged: () -> Unit,
    onTariffSaved: (NavigateToSummary?) -> Unit,
    screenContent: @Composable (NavBackStackEntry) -> Unit,
) {
    // The tariff TOU route is the start destination, so the back stack always begins at the screen
    // drawn by screenContent.
    val startDestination = MelroLixDestination.route()
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        with(MelroLixDestination) {
            composable(route(), navArguments()) {
                // The back stack entry is passed through so screenContent can read the route's
                // arguments.
                screenContent(it)
            }
        }
        // A saved tariff takes the set-up (and a summary it was opened from) off the stack; the cost
        // screen then reloads and opens the summary. Back from a summary after a save only reloads.
        composeTariffConfigScreen(
            onCloseScreen = { navController.popBackStack() },
            onTariffSaved = { showSurvey ->
                navController.popBackStack(startDestination, inclusive = false)
                onTariffSaved(NavigateToSummary(showSurvey))
            },
        )
        solnoTorDestination(
            onBackClicked = { shouldReload ->
                navController.popBackStack()
                if (shouldReload) onTariffSaved(null)
            },
            onChangeClicked = { navController.navigateToTariffConfig() },
        )
        // A cancelled time zone leaves the cost screen as it is.
        timeZoneDestination(
            closeScreen = { navController.popBackStack() },
            onTimeZoneCancelled = {},
            onTimeZoneChanged = onTimeZoneChanged,
        )
    }
}
