/*
 * Opens Ethernet settings by navigating to its route string on the controller.
 */
package ethernet

import androidx.navigation.NavController

const val ETHERNET_SETTINGS_ROUTE = "ethernet_settings"

fun navigateToEthernetSettings(navController: NavController) {
    navController.navigate(ETHERNET_SETTINGS_ROUTE)
}
