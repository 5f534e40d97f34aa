package app.automatic.updates

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import automaticupdates2.EnableAutomaticUpdatesSheet
import o5.bottomSheet
import x0.U0_2

fun NavController.navigateToEnableAutomaticUpdatesBottomSheet() {
	navigate(EnableAutomaticUpdatesBottomSheetDestination.EnableAutomaticUpdatesBottomSheet.route)
}

fun NavGraphBuilder.enableAutomaticUpdatesBottomSheetNavGraphDestination(
	snackbarHostState: U0_2,
	onCloseSheet: () -> Unit
) {
	// Shown as a bottom sheet on the same route that navigateToEnableAutomaticUpdatesBottomSheet
	// opens.
	bottomSheet(
		EnableAutomaticUpdatesBottomSheetDestination.EnableAutomaticUpdatesBottomSheet.route,
		arguments = EnableAutomaticUpdatesBottomSheetDestination.EnableAutomaticUpdatesBottomSheet.navArguments
	) {
		EnableAutomaticUpdatesSheet(
			snackbarHostState = snackbarHostState,
			onCloseSheet = onCloseSheet
		)
	}
}
