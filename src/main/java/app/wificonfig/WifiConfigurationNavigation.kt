/*
 * Registers the wifi configuration screen in two ways: as a start destination whose content the
 * caller supplies, or as an ordinary destination that shows WifiConfigurationScreen. Both use the
 * same route and argument list, so the route built by navigateToWifiConfiguration matches either
 * one. ssidArg reads the ssid back from saved state on the receiving side.
 */
package app.wificonfig

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.nav.route.NavArg
import app.navigation.extensions.composableWithTransition
import app.navigation.extensions.startDestinationComposableWithTransition
import app.text.normalizeText
import app.util5.empty
import wifi.configuration.WifiConfigurationScreen

fun NavGraphBuilder.chargerWifiConfigurationStartDestination(
    chargerWifiConnectionScreen: @Composable (NavBackStackEntry) -> Unit,
) {
    startDestinationComposableWithTransition(
        route = WifiConfigurationRoute.route(),
        arguments = WifiConfigurationRoute.navArguments(),
    ) { chargerWifiConnectionScreen(it) }
}

// The ssid argument, normalized when present; an empty string when missing.
val SavedStateHandle.ssidArg: String
    get() {
        val fallback = String.empty()
        // The lazy is created anew on every read of the property and read at once, so nothing is
        // cached between reads; NONE skips locking because the value never leaves this call.
        return lazy(LazyThreadSafetyMode.NONE) {
            val ssid = get<String>("arg_ssid")
            if (ssid != null) {
                // If normalizeText throws NumberFormatException, the raw ssid is returned
                // unchanged; any other exception propagates to the caller.
                try {
                    ssid.normalizeText()
                } catch (e: NumberFormatException) {
                    ssid
                }
            } else {
                fallback
            }
        }.value
    }

fun NavController.navigateToWifiConfiguration(ssid: String) {
    // Only the ssid argument is supplied here.
    navigate(WifiConfigurationRoute.buildRoute(NavArg.StringArg("arg_ssid", ssid)))
}

fun NavGraphBuilder.wifiConfigurationDestination(onNavigateBack: () -> Unit) {
    composableWithTransition(
        route = WifiConfigurationRoute.route(),
        arguments = WifiConfigurationRoute.navArguments(),
    ) {
        WifiConfigurationScreen(onNavigateBack = onNavigateBack)
    }
}
