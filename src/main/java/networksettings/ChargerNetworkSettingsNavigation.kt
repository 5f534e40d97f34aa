/*
 * Adds the charger network settings screen to a caller's graph, passing the back callback straight
 * through, and navigates to it by route.
 */
package networksettings

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import charger.network.presentation.ChargerNetworkSettingsScreen

fun NavGraphBuilder.chargerNetworkSettingsDestination(
    onNavigateBack: () -> Unit,
) {
    composable(
        ChargerNetworkSettingsDestination.route,
        ChargerNetworkSettingsDestination.navArguments
    ) {
        ChargerNetworkSettingsScreen(
            onNavigateBack = onNavigateBack
        )
    }
}

fun NavController.navigateToChargerNetworkSettings() {
    // Each call pushes a new entry because no singleTop option is set.
    navigate(ChargerNetworkSettingsDestination.route)
}
