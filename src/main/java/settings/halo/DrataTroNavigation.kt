package settings.halo

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.extensions.composableWithTransition
import dratatro.presentation.DrataTroScreen

fun NavGraphBuilder.addDrataTroDestination(
	onNavigateBack: () -> Unit,
	onSaveSettingsSuccess: () -> Unit
) {
	// The route and its arguments both come from one destination object, so the registered pattern
	// matches what DrataTroRoute declares.
	composableWithTransition(
		route = DrataTroNavigationDestination.route,
		arguments = DrataTroNavigationDestination.navArguments,
		content = {
			DrataTroScreen(
				onNavigateBack = onNavigateBack,
				onSaveSettingsSuccess = onSaveSettingsSuccess
			)
		}
	)
}

/**
 * No feature name is passed here, so the declared default applies.
 */
fun NavController.navigateToDrataTro() {
	navigate(DrataTroNavigationDestination.route)
}
