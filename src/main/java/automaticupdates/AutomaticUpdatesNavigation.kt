/*
 * Adds the automatic updates screen to a caller's navigation graph and provides a navigate call to
 * reach it. Both use AutomaticUpdatesFeature.route, so the navigate target matches the registered
 * destination.
 */
package automaticupdates

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import app.settings.automaticupdates.AutomaticUpdatesScreen
import app.updates.analytics.UpdateSource

internal fun NavGraphBuilder.addAutomaticUpdatesDestination(
    source: UpdateSource,
    onNavigateBack: () -> Unit,
    onSaveSuccess: () -> Unit,
) {
    // The screen receives source and the two callbacks by position, in that order.
    composableWithTransition(
        route = AutomaticUpdatesFeature.route,
        arguments = AutomaticUpdatesFeature.navArguments,
        content = {
            AutomaticUpdatesScreen(
                source,
                onNavigateBack,
                onSaveSuccess
            )
        }
    )
}

fun NavController.navigateToAutomaticUpdates() {
    navigate(AutomaticUpdatesFeature.route)
}
