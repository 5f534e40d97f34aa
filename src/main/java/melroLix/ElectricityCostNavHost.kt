package melroLix

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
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
        // The tariff's setup (composeTariffConfigScreen) and summary (solnoTorDestination) are not in the
        // build yet (README); onTariffSaved is theirs. A cancelled time zone leaves the cost screen as it is.
        timeZoneDestination(
            closeScreen = { navController.popBackStack() },
            onTimeZoneCancelled = {},
            onTimeZoneChanged = onTimeZoneChanged,
        )
    }
}
