package melroLix

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.tariff.composeTariffConfigScreen
import app.solnotor.solnoTorDestination
import app.util.handleTimeZoneNext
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
        composeTariffConfigScreen(
            onNavigateBack = { navController.popBackStack() },
            onSaveSettingsSuccess = { onTariffSaved(NavigateToSummary(it)) },
        )
        solnoTorDestination(
            onDismiss = { showSurvey ->
                navController.popBackStack()
                if (showSurvey) {
                    // onTariffSaved fires here only when the summary asks for a survey, and then
                    // with null instead of a NavigateToSummary.
                    onTariffSaved(null)
                }
            },
        )
        timeZoneDestination(
            onNavigateBack = { navController.popBackStack() },
            onNavigateNext = { handleTimeZoneNext() },
            onSaveSuccess = onTimeZoneChanged,
            isOnboarding = false,
        )
    }
}
