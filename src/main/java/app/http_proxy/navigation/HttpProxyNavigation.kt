/*
 * Registers the HTTP proxy screen in a navigation graph and navigates to it; both use
 * HttpProxyRoute.route, so the destination and the navigate call stay matched.
 */
package app.http_proxy.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import httpproxy.HttpProxyScreen

fun NavGraphBuilder.httpProxyDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit
) {
    composableWithTransition(
        HttpProxyRoute.route,
        HttpProxyRoute.arguments
    ) {
        // Both callbacks pass straight through, so the graph's owner decides what back and a
        // successful save do.
        HttpProxyScreen(
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onSaveSettingsSuccess
        )
    }
}

fun NavController.navigateToHttpProxy() {
    navigate(HttpProxyRoute.route)
}
