package destinations

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.startup.EthernetConfigurationScreen
import ethernet.ETHERNET_SETTINGS_ROUTE

/**
 * The ethernet settings destination of the network settings graph; back is left to the caller.
 */
fun NavGraphBuilder.destinationWithBackNavigation(onNavigateBack: () -> Unit) {
    composable(ETHERNET_SETTINGS_ROUTE) {
        EthernetConfigurationScreen(onNavigateBack = onNavigateBack)
    }
}
