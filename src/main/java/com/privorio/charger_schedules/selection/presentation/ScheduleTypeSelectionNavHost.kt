/*
 * Builds the schedule-type selection navigation graph. The caller's screen is the start
 * destination, and a V2H configuration bottom sheet and a schedules info page share the same
 * NavHostController.
 */
package com.privorio.charger_schedules.selection.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.google.accompanist.navigation.material.bottomSheet
import app.navigation2.Route
import app.schedules2.addSchedulesInfoDestination
import app.navigation.extensions.composableWithTransition
import app.midevan.evsatra.ChargerEvsaTra as chargerEvsaTra

@Composable
fun ScheduleTypeSelectionNavHost(
    navController: NavHostController,
    onSaveSettingsSuccess: () -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit
) {
    NavHost(navController, ScheduleTypeSelectionRoute.route) {
        buildNavGraph(screen, navController, onSaveSettingsSuccess)
    }
}

private fun NavGraphBuilder.buildNavGraph(
    screen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onSaveSettingsSuccess: () -> Unit,
) {
    // The caller's screen lambda renders this start destination and receives its back stack entry.
    composableWithTransition(ScheduleTypeSelectionRoute.route) {
        screen(it)
    }

    // On a successful V2H save, navController.navigateUp() runs first and the caller's
    // onSaveSettingsSuccess only after it.
    bottomSheet(Route.V2HConfig.route) {
        // Backing out only pops the sheet and never calls onSaveSettingsSuccess, so the caller
        // hears about a successful save alone.
        chargerEvsaTra(
            onNavigateBack = { navController.popBackStack() },
            onSaveSettingsSuccess = {
                navController.navigateUp()
                onSaveSettingsSuccess()
            }
        )
    }
    // The info destination's close action navigates up one level.
    addSchedulesInfoDestination { navController.navigateUp() }
}
