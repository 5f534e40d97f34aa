/*
 * Adds the IP address screen to a navigation graph and navigates to it with a chosen source.
 * Registration and navigation both use IpAddressDestination, so the argument keys must match
 * IpAddressRouteDefinition.
 */
package app.ipaddress

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.config4.IpAddressScreen
import app.nav.route.NavArg.EnumArg
import app.navigation.extensions.composableWithTransition

/**
 * The two callbacks are passed unchanged to IpAddressScreen.
 */
fun NavGraphBuilder.registerIpAddressDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit
) {
    composableWithTransition(IpAddressDestination.route, IpAddressDestination.arguments) {
        IpAddressScreen(
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onSaveSettingsSuccess
        )
    }
}

fun NavController.navigateToIpAddress(ipAddressSource: IpAddressSource) {
    // Only the ip_address_source argument is supplied here. arg_feature_name is not passed.
    navigate(
        IpAddressDestination.buildRoute(EnumArg("ip_address_source", ipAddressSource))
    )
}
