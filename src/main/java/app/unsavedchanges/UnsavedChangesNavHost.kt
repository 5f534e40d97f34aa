package app.unsavedchanges

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ui.unsavedchanges.UnsavedChangesCallback

/** The route of the screen that the unsaved-changes sheet opens over. */
private const val UNSAVED_CHANGES_SCREEN_ROUTE = "unsaved_changes_screen"

/**
 * Hosts [screen] as the start destination with the unsaved-changes bottom sheet beside it, so
 * navigateToUnsavedChangesBottomSheet opens the sheet over the screen; its answers reach [unsavedChangesCallback].
 */
@Composable
fun UnsavedChangesNavHost(
    navController: NavHostController,
    unsavedChangesCallback: UnsavedChangesCallback,
    screen: @Composable () -> Unit,
) {
    NavHost(navController = navController, startDestination = UNSAVED_CHANGES_SCREEN_ROUTE) {
        composable(UNSAVED_CHANGES_SCREEN_ROUTE) { screen() }
        unsavedChangesBottomSheetDestination(navController, unsavedChangesCallback)
    }
}
