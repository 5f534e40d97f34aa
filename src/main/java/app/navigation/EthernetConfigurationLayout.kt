package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.http_proxy.navigation.httpProxyDestination
import app.ipaddress.registerIpAddressDestination

private const val ETHERNET_CONFIGURATION_ROUTE = "ethernet_configuration"

/**
 * Hosts the Ethernet configuration flow: the caller's content is the start screen; the IP address
 * and HTTP proxy screens go back to it, and a successful save there is reported through
 * onSaveSettingsSuccess.
 */
@Composable
fun EthernetConfigurationLayout(
    navController: NavHostController,
    onSaveSettingsSuccess: () -> Unit,
    content: @Composable () -> Unit,
) {
    val onSaved = {
        navController.popBackStack()
        onSaveSettingsSuccess()
    }
    NavHost(navController = navController, startDestination = ETHERNET_CONFIGURATION_ROUTE) {
        composable(ETHERNET_CONFIGURATION_ROUTE) { content() }
        registerIpAddressDestination(
            onNavigateBack = { navController.popBackStack() },
            onSaveSettingsSuccess = onSaved
        )
        httpProxyDestination(
            onNavigateBack = { navController.popBackStack() },
            onSaveSettingsSuccess = onSaved
        )
    }
}
