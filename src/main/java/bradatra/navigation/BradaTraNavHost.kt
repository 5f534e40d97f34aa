/*
 * Hosts the charger info navigation graph, starting at BradaTraRoute, which draws the screen the
 * caller passes in. Each sub-screen closes by popping the back stack. Where a sub-screen reports a
 * change, the pop comes first and the matching caller callback runs after it, so the caller hears
 * of the change only once the sub-screen has left the stack.
 */
package bradatra.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import braletro.quadaVoDestination
import obmerel.charger_name.cyraTraDestination
import settings.timezone.timeZoneDestination
import valvitec.valviTecDestination
import systemdetails.navigation.quabeTecSystemDetailsDestination

@Composable
fun BradaTraNavHost(
    navController: NavHostController,
    onTimeZoneChanged: () -> Unit,
    onCyraTraChanged: () -> Unit,
    onLocationChanged: () -> Unit,
    onEvnoRelChanged: () -> Unit,
    screen: @Composable () -> Unit,
) {
    // The start destination and the first composable share BradaTraRoute, so the host opens on the
    // caller's screen.
    NavHost(
        navController = navController,
        startDestination = BradaTraRoute.route(),
    ) {
        composableWithTransition(
            BradaTraRoute.route(),
            arguments = BradaTraRoute.navArguments(),
        ) {
            screen()
        }

        // Time zone changes go straight to onTimeZoneChanged, with no pop added here.
        timeZoneDestination(
            {
                navController.popBackStack()
            },
            {
                // A cancelled time zone leaves the info screen as it is; the destination closes itself.
            },
            onTimeZoneChanged,
        )

        cyraTraDestination(
            {
                navController.popBackStack()
            },
            {
                navController.popBackStack()
                onCyraTraChanged()
            },
        )

        valviTecDestination(
            {
                navController.popBackStack()
            },
            {
                navController.popBackStack()
                onEvnoRelChanged()
            },
        )

        quadaVoDestination(
            {
                navController.popBackStack()
            },
            {
                navController.popBackStack()
                onLocationChanged()
            },
        )

        // System details only offers a way back, so it takes no change callback.
        quabeTecSystemDetailsDestination(
            {
                navController.popBackStack()
            },
        )
    }
}
