/*
 * Registers the charger action confirmation sheet and adds NavController shortcuts that open it
 * for a specific ChargingCommand. Each shortcut puts the command's value string in the action
 * argument and builds the route through the shared destination object. Four of the five shortcuts
 * also pass the hasAutomations flag. showChargerActionConfirmation must run on the graph before
 * any shortcut is used.
 */
package app.navigation2

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.nav.route.NavArg
import com.google.accompanist.navigation.material.bottomSheet
import charging.command.ChargingCommand

/**
 * Registers the charger action confirmation bottom sheet.
 */
fun NavGraphBuilder.showChargerActionConfirmation() {
    // Passing the declared arguments lets the graph parse action and hasAutomations out of the
    // route for the sheet.
    bottomSheet(
        AskChargerActionConfirmationDestination.route,
        AskChargerActionConfirmationDestination.arguments,
        content = AskChargerActionConfirmationComposables.content,
    )
}

/**
 * Opens the sheet for START_CHARGING and passes hasAutomations through unchanged.
 */
fun NavController.navigateToStartCharging(hasAutomations: Boolean) {
    navigate(
        AskChargerActionConfirmationDestination.buildRoute(
            NavArg.StringArg(AskChargerActionConfirmationDestination.ARG_ACTION, ChargingCommand.START_CHARGING.value),
            NavArg.BooleanArg(AskChargerActionConfirmationDestination.ARG_HAS_AUTOMATIONS, hasAutomations),
        ),
    )
}

fun NavController.navigateToStartDischarging(hasAutomations: Boolean) {
    navigate(
        AskChargerActionConfirmationDestination.buildRoute(
            NavArg.StringArg(AskChargerActionConfirmationDestination.ARG_ACTION, ChargingCommand.START_DISCHARGING.value),
            NavArg.BooleanArg(AskChargerActionConfirmationDestination.ARG_HAS_AUTOMATIONS, hasAutomations),
        ),
    )
}

/**
 * Supplies only the action argument; the destination declares false as the default for
 * hasAutomations.
 */
fun NavController.navigateToStopPrineNix() {
    navigate(
        AskChargerActionConfirmationDestination.buildRoute(
            NavArg.StringArg(AskChargerActionConfirmationDestination.ARG_ACTION, ChargingCommand.STOP_BACKUP_POWER.value),
        ),
    )
}


fun NavController.navigateToStopCharging(hasAutomations: Boolean) {
    navigate(
        AskChargerActionConfirmationDestination.buildRoute(
            NavArg.StringArg(AskChargerActionConfirmationDestination.ARG_ACTION, ChargingCommand.STOP_CHARGING.value),
            NavArg.BooleanArg(AskChargerActionConfirmationDestination.ARG_HAS_AUTOMATIONS, hasAutomations),
        ),
    )
}

fun NavController.navigateToStopDischarging(hasAutomations: Boolean) {
    navigate(
        AskChargerActionConfirmationDestination.buildRoute(
            NavArg.StringArg(AskChargerActionConfirmationDestination.ARG_ACTION, ChargingCommand.STOP_DISCHARGING.value),
            NavArg.BooleanArg(AskChargerActionConfirmationDestination.ARG_HAS_AUTOMATIONS, hasAutomations),
        ),
    )
}
