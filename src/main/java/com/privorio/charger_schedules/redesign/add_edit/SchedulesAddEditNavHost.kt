/*
 * Hosts the schedule add/edit flow in a Compose navigation graph. Its start destination renders
 * the caller-supplied screen, next to a schedules-info destination and a max-current sheet. The
 * graph builder is remembered against every callback, so it is recreated only when one of them
 * changes.
 */
package com.privorio.charger_schedules.redesign.add_edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.extensions.composableWithTransition
import app.schedules2.addSchedulesInfoDestination

@Composable
fun SchedulesAddEditNavHost(
    navController: NavHostController,
    onSaveClick: () -> Unit,
    onCloseClick: () -> Unit,
    onValueChange: (Int) -> Unit,
    screen: @Composable (NavBackStackEntry) -> Unit,
) {
    // Leaving any parameter out of these keys would keep a builder that still calls the old
    // lambdas.
    val builder: NavGraphBuilder.() -> Unit = remember(screen, navController, onSaveClick, onValueChange, onCloseClick) {
        {
            buildNavGraph(screen, navController, onSaveClick, onValueChange, onCloseClick)
        }
    }
    NavHost(
        navController = navController,
        startDestination = ScheduleAddEditGraph.route,
        builder = builder,
    )
}

private fun NavGraphBuilder.buildNavGraph(
    screen: @Composable (NavBackStackEntry) -> Unit,
    navController: NavHostController,
    onSaveClick: () -> Unit,
    onValueChange: (Int) -> Unit,
    onCloseClick: () -> Unit,
) {
    composableWithTransition(ScheduleAddEditGraph.route) {
        screen(it)
    }
    addSchedulesInfoDestination {
        navController.popBackStack()
    }
    // Save and close run the caller's handler first and then pop the sheet. onValueChange is
    // passed through unchanged and never pops.
    addMaxCurrentSheet(
        onSaveClick = {
            onSaveClick()
            navController.popBackStack()
        },
        onValueChange = onValueChange,
        onCloseClick = {
            onCloseClick()
            navController.popBackStack()
        },
    )
}
