/*
 * Builds the navigation graph for this charger configuration flow. It opens on the
 * EvsaTraDestination route, whose screen content the caller supplies through v2HScreen. Leaving
 * the VellaRex screen, by going back or after a successful save, reports back through
 * onConfigurationDone. The graph also registers an activity destination for installation options
 * and the BelbeVio warning bottom sheet.
 */
package charger.evsatra

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.activity
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsActivity
import com.privorio.zenririx.load_management.vellaRexDestination
import belbevio.BelbeVioWarningListener
import belbevio.belbeVioWarningBottomSheetNavGraphDestination

@Composable
fun EvsaTraConfigNavHost(
    navController: NavHostController,
    onConfigurationDone: () -> Unit,
    belbeVioWarningBottomSheetListener: BelbeVioWarningListener,
    v2HScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    // The start destination must match the route registered below by EvsaTraDestination.
    // Otherwise the graph has no start screen.
    NavHost(
        navController = navController,
        startDestination = "belnovia",
    ) {
        // The start screen uses no enter or exit animation, unlike the slide defaults of
        // evsaTraDestination.
        composableWithTransition(
            route = EvsaTraDestination.route(),
            arguments = EvsaTraDestination.navArguments(),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
        ) {
            v2HScreen(it)
        }
        // Both callbacks pop the VellaRex screen off the back stack before notifying the caller.
        vellaRexDestination(
            onNavigateBack = {
                navController.popBackStack()
                onConfigurationDone()
            },
            onSaveSettingsSuccess = {
                navController.popBackStack()
                onConfigurationDone()
            },
        )
        activity(ScreenRoute.InstallationOptions.route) {
            activityClass = ChargerInstallationOptionsActivity::class
        }
        belbeVioWarningBottomSheetNavGraphDestination(
            navController,
            belbeVioWarningBottomSheetListener,
        )
    }
}
