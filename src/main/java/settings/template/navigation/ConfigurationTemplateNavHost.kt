/*
 * Shows a screen supplied by the caller inside a NavHost whose graph has two destinations: the
 * start route, which uses a transition helper, and an unsaved-changes bottom sheet.
 * ConfigurationTemplateNavHost passes its arguments through to buildNavGraph, which registers both
 * destinations for the same NavHostController.
 */
package settings.template.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.startDestinationComposableWithTransition
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.unsavedChangesBottomSheetDestination
import com.google.common.collect.ImmutableList

private fun NavGraphBuilder.buildNavGraph(
    startDestination: String,
    startDestinationArgs: ImmutableList<NamedNavArgument>,
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    screen: @Composable NavBackStackEntry.() -> Unit
) {
    startDestinationComposableWithTransition(startDestination, startDestinationArgs) { navBackStackEntry ->
        screen.invoke(navBackStackEntry)
    }
    // The bottom sheet gets the same navController that owns this graph, along with the listener
    // for the user's unsaved-changes choice.
    unsavedChangesBottomSheetDestination(navController, unsavedChangesBottomSheetListener)
}

@Composable
fun ConfigurationTemplateNavHost(
    navController: NavHostController,
    unsavedChangesBottomSheetListener: UnsavedChangesCallback,
    startDestination: String,
    startDestinationArgs: ImmutableList<NamedNavArgument>,
    screen: @Composable NavBackStackEntry.() -> Unit
) {
    // startDestination goes both to NavHost and to the graph builder. NavHost requires that a
    // destination with this route exists in the graph it builds.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        builder = {
            buildNavGraph(
                startDestination = startDestination,
                startDestinationArgs = startDestinationArgs,
                navController = navController,
                unsavedChangesBottomSheetListener = unsavedChangesBottomSheetListener,
                screen = screen,
            )
        }
    )
}
