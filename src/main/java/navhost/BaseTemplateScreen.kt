/*
 * Builds a graph whose start route shows the given screen with its arguments, and adds the
 * unsaved-changes sheet so the screen can navigate to it.
 */
package navhost

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination
import com.google.common.collect.ImmutableList

/**
 * Hosts a template screen as the start destination of its own graph, beside the unsaved-changes sheet.
 */
@Composable
fun BaseTemplateScreen(
    navController: NavHostController,
    unsavedChangesCallback: UnsavedChangesCallback,
    startDestination: String,
    startDestinationArgs: ImmutableList<NamedNavArgument>,
    screen: @Composable () -> Unit,
) {
    NavHost(navController = navController, startDestination = startDestination) {
        // The start destination doubles as this route, so the two always match.
        composable(route = startDestination, arguments = startDestinationArgs) { screen() }
        // The sheet gets the same controller and callback as the screen.
        unsavedChangesBottomSheetDestination(navController, unsavedChangesCallback)
    }
}
