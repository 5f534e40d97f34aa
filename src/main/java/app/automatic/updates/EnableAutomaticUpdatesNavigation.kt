/*
 * Links the bottom-sheet route to the navigation graph. One extension opens the sheet, and the
 * other registers EnableAutomaticUpdatesSheet under that same route, passing it the snackbar host
 * and the close callback.
 */
package app.automatic.updates

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import automaticupdates2.EnableAutomaticUpdatesSheet
import com.google.accompanist.navigation.material.bottomSheet
import androidx.compose.material3.SnackbarHostState

fun NavController.navigateToEnableAutomaticUpdatesBottomSheet() {
	navigate(EnableAutomaticUpdatesBottomSheetDestination.EnableAutomaticUpdatesBottomSheet.route)
}

fun NavGraphBuilder.enableAutomaticUpdatesBottomSheetNavGraphDestination(
	snackbarHostState: SnackbarHostState,
	onCloseSheet: () -> Unit
) {
	// Accompanist's bottomSheet destination only shows when the NavController has a bottom sheet
	// navigator installed.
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
