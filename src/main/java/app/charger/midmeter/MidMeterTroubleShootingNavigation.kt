/*
 * Registers the troubleshooting screen as a bottom sheet in a navigation graph and navigates to it
 * by route. Both functions read the route from the same destination object, so the two always use
 * the same route string.
 */
package app.charger.midmeter

import com.google.accompanist.navigation.material.bottomSheet
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

fun NavGraphBuilder.addMidMeterTroubleShootingSheet(onBackClicked: () -> Unit) =
    bottomSheet(
        route = MidMeterTroubleShootingDestination.route,
        arguments = MidMeterTroubleShootingDestination.arguments,
    ) {
        MidMeterTroubleShootingScreen(onBackClicked = onBackClicked)
    }

fun NavController.navigateToMidMeterTroubleShooting() = navigate(MidMeterTroubleShootingDestination.route)
