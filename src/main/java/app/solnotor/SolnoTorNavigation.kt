package app.solnotor

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.nav.route.NavArg
import app.navigation.extensions.composableWithTransition
import app.tariff4.SolnoTorScreen

/**
 * Navigation extension functions for Tariff Summary.
 *
 * Provides extensions for navigating to the Tariff Summary destination and adding it to navigation graphs.
 */

/**
 * Extension function to navigate to the Tariff Summary destination.
 *
 * Usage:
 * ```
 * navController.addSolnoTorDestination(
 *     tariffSaved = tariffSaved,
 *     showSurvey = showSurvey
 * )
 * ```
 */
@Suppress("AvoidBooleans")
fun NavController.addSolnoTorDestination(tariffSaved: Boolean = false, showSurvey: Boolean = false) {
    // Keys must match the names declared in SolnoTorRoute, where both default to false.
    val args = listOf(
        NavArg.BooleanArg("arg_tariff_saved", tariffSaved),
        NavArg.BooleanArg("arg_show_survey", showSurvey)
    )

    // The list is spread because buildRoute takes its arguments as varargs.
    navigate(SolnoTorDestination.buildRoute(*args.toTypedArray()))
}

/**
 * Extension function to add Tariff Summary destination to a NavGraphBuilder.
 *
 * Usage:
 * ```
 * solnoTorDestination(
 *    onBackClicked = { tariffSaved -> }
 * )
 * ```
 */
fun NavGraphBuilder.solnoTorDestination(onBackClicked: (Boolean) -> Unit, onChangeClicked: () -> Unit = {}) {
    // Uses the same route and argument declarations as SolnoTorNavHost, so both graphs accept
    // the same two boolean arguments.
    composableWithTransition(
        route = SolnoTorDestination.route(),
        arguments = SolnoTorDestination.navArguments(),
    ) {
        SolnoTorScreen(
            onBackClicked = onBackClicked,
            onChangeClicked = onChangeClicked,
        )
    }
}
