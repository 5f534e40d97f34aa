/*
 * Registers the grid outage, consumption and PRU onboarding destinations in a navigation graph and
 * adds NavController helpers that navigate to them. The bottom sheet destinations get their
 * content from GridOutageComposables. PruOnboarding is an activity destination that launches
 * PowerRecoveryUnitOnboardingActivity. Each navigateTo helper needs its matching show function to
 * have run on the same graph first, because navigating to an unregistered route throws
 * IllegalArgumentException.
 */
package app.navigation2

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.activity
import app.nav.route.NavArg
import com.google.accompanist.navigation.material.bottomSheet
import com.privorio.features.quasar2_onboarding.pru.presentation.PowerRecoveryUnitOnboardingActivity

/**
 * Registers the low battery during grid outage warning sheet.
 */
fun NavGraphBuilder.showGridOutageLowBatterySheet() {
    // Passing the arguments list lets the graph extract batteryLevel from the route, which
    // lowBatteryContent then reads.
    bottomSheet(
        ChargerDestination.GridOutageLowBattery.route,
        ChargerDestination.GridOutageLowBattery.arguments,
        content = GridOutageComposables.lowBatteryContent,
    )
}

/**
 * Registers the grid outage in progress sheet.
 */
fun NavGraphBuilder.showGridOutageOngoingSheet() {
    bottomSheet(
        ChargerDestination.GridOutageOngoing.route,
        ChargerDestination.GridOutageOngoing.arguments,
        content = GridOutageComposables.ongoingContent,
    )
}

/**
 * Registers the grid restored notification sheet.
 */
fun NavGraphBuilder.showGridRestoredSheet() {
    // Registered without its declared arguments, and navigateToGridRestored also passes none.
    bottomSheet(
        ChargerDestination.GridRestored.route,
        content = GridOutageComposables.restoredContent,
    )
}

/**
 * Registers the consumption limit exceeded warning sheet.
 */
fun NavGraphBuilder.showConsumptionExceededSheet() {
    bottomSheet(
        ChargerDestination.ConsumptionExceeded.route,
        content = GridOutageComposables.consumptionExceededContent,
    )
}

/**
 * Registers the PRU onboarding activity.
 */
fun NavGraphBuilder.showPruOnboardingActivity() {
    // An activity destination starts the given activity instead of composing content in the
    // NavHost.
    activity(ChargerDestination.PruOnboarding.route) {
        activityClass = PowerRecoveryUnitOnboardingActivity::class
    }
}


/**
 * Registers the over consumption warning sheet.
 */
fun NavGraphBuilder.showDrasaTecSheet() {
    bottomSheet(
        ChargerDestination.DrasaTec.route,
        content = GridOutageComposables.drasaTecContent,
    )
}

/**
 * The battery level is passed as text, and the sheet receives it after normalizeText.
 */
fun NavController.navigateToGridOutageLowBattery(
    batteryLevel: String,
) {
    navigate(
        ChargerDestination.GridOutageLowBattery.buildRoute(
            NavArg.StringArg(ChargerDestination.GridOutageLowBattery.ARG_BATTERY_LEVEL, batteryLevel),
        ),
    )
}

/**
 * Both values are sent as strings keyed by the GridOutageOngoing constants, which are the keys
 * ongoingContent reads.
 */
fun NavController.navigateToGridOutageOngoing(
    batteryLevel: String,
    timeToMinSoc: String,
) {
    navigate(
        ChargerDestination.GridOutageOngoing.buildRoute(
            NavArg.StringArg(ChargerDestination.GridOutageOngoing.ARG_BATTERY_LEVEL, batteryLevel),
            NavArg.StringArg(ChargerDestination.GridOutageOngoing.ARG_TIME_TO_MIN_SOC, timeToMinSoc),
        ),
    )
}

fun NavController.navigateToGridRestored() {
    navigate(ChargerDestination.GridRestored.buildRoute())
}

fun NavController.navigateToConsumptionExceeded() {
    navigate(ChargerDestination.ConsumptionExceeded.buildRoute())
}

fun NavController.navigateToDrasaTec() {
    navigate(ChargerDestination.DrasaTec.buildRoute())
}

fun NavController.navigateToPruOnboarding() {
    navigate(ChargerDestination.PruOnboarding.buildRoute())
}
