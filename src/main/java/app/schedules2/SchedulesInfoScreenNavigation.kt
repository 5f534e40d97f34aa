/*
 * Connects the schedules info screen to navigation. One function navigates with a ChargingState
 * argument, and the other registers a bottom-sheet destination that reads that argument back and
 * shows ChargeSchedulesInfoScreen.
 */
package app.schedules2

import com.google.accompanist.navigation.material.bottomSheet
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.nav.route.NavArg

internal fun NavController.navigateToSchedulesInfo(
    type: ChargingState,
) {
    // This argument key must match the key read in the destination below.
    navigate(SchedulesInfoRoute.buildRoute(NavArg.EnumArg("info_screen_type", type)))
}

internal fun NavGraphBuilder.addSchedulesInfoDestination(onBackClicked: () -> Unit) {
    bottomSheet(
        route = SchedulesInfoRoute.route(),
        arguments = SchedulesInfoRoute.navArguments(),
    ) { navBackStackEntry ->
        val type = navBackStackEntry.arguments?.getSerializable("info_screen_type") as? ChargingState
        // A missing argument, or one that is not a ChargingState, falls back to CHARGING.
        ChargeSchedulesInfoScreen(
            schedulesInfoScreenType = type ?: ChargingState.CHARGING,
            onBackClicked = onBackClicked
        )
    }
}
