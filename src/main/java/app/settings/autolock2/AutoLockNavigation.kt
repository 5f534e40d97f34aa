/*
 * Registers the auto lock screen in a navigation graph and navigates to it. Both use
 * AutoLockDestination.route, so registration and navigation share one route string.
 */
package app.settings.autolock2

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.nav.route.NavParams
import app.nav.route.RouteBuilder
import app.navigation.extensions.composableWithTransition
import autolock.AutoLockScreen

object AutoLockDestination : RouteBuilder(navParams = NavParams(baseRoute = "auto_lock"))

fun NavGraphBuilder.autoLockDestination(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
) = composableWithTransition(
    route = AutoLockDestination.route,
    arguments = AutoLockDestination.navArguments,
) {
    /**
     * Both callbacks are passed straight through, so the caller decides what going back and a
     * successful save do.
     */
    AutoLockScreen(
        onNavigateBack = onNavigateBack,
        onSaveSettingsSuccess = onSaveSettingsSuccess,
    )
}

fun NavController.navigateToAutoLock() {
    navigate(route = AutoLockDestination.route)
}
