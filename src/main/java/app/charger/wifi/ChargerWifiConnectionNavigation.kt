/*
 * Connects the charger Wi-Fi connection screen to navigation. One function navigates to it with an
 * onboarding flag. Two functions register it: either as an ordinary destination whose screen
 * reports success, failure and close through callbacks, or as a start destination whose content
 * the caller supplies.
 */
package app.charger.wifi

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionScreen
import app.navigation.extensions.composableWithTransition
import app.navigation.extensions.startDestinationComposableWithTransition
import app.nav.route.NavArg

/**
 * The argument key must match the "ARG_IS_ON_BOARDING_PROCESS" name declared in
 * ChargerWifiConnectionNavParams; only this flag is passed here, not the feature key.
 */
fun NavController.navigateToChargerWifiConnection(isOnboarding: Boolean) {
    navigate(
        route = ChargerWifiConnectionDestination.instance.buildRoute(
            NavArg.BooleanArg(
                "ARG_IS_ON_BOARDING_PROCESS", value = isOnboarding
            )
        )
    )
}

fun NavGraphBuilder.chargerWifiConnectionDestination(
    onWifiConnectionSuccess: () -> Unit,
    onWifiConnectionFailure: () -> Unit,
    onCloseScreen: () -> Unit
) {
    composableWithTransition(
        ChargerWifiConnectionDestination.instance.route,
        ChargerWifiConnectionDestination.instance.navArguments
    ) {
        ChargerWifiConnectionScreen(
            onCloseScreen = onCloseScreen,
            onWifiConnectionSuccess = onWifiConnectionSuccess,
            onWifiConnectionFailure = onWifiConnectionFailure
        )
    }
}

/**
 * The caller's content receives the NavBackStackEntry, so it can read the route's arguments
 * itself.
 */
fun NavGraphBuilder.chargerWifiConnectionStartDestination(
    chargerWifiConnectionScreen: @Composable (NavBackStackEntry) -> Unit
) {
    startDestinationComposableWithTransition(
        ChargerWifiConnectionDestination.instance.route,
        ChargerWifiConnectionDestination.instance.navArguments
    ) {
        chargerWifiConnectionScreen(it)
    }
}
