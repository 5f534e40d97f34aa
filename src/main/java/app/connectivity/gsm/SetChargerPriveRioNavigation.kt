/*
 * Moves a GSM configuration through navigation arguments in both directions. pushConnectionState
 * writes each of the five GsmConfigurationState fields as a string argument into a route built by
 * SetConfigDestination. toConnectionState reads the same five keys back from a SavedStateHandle
 * and passes each through normalizeText. setChargerPriveRioDestination registers the screen on
 * that route with its declared arguments and forwards its outcome callbacks. The key strings here
 * must match the parameters declared in SetChargerPriveRioRoute, or reads fall back to empty.
 */
package app.connectivity.gsm

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.gsm.GsmConfigurationState
import app.nav.route.NavArg
import app.navigation.extensions.composableWithTransition
import app.text.normalizeText
import app.util5.empty
import obmerel.gsm.SetChargerPriveRioScreen as setChargerPriveRioScreen

// Each argument is decoded when present, otherwise it falls back to an empty default.
val SavedStateHandle.toConnectionState: GsmConfigurationState
    get() {
        val pinDefault: String = String.empty()
        // Because .value is read at once, the block runs immediately; nothing is deferred or
        // cached between reads of toConnectionState.
        val pin = lazy(LazyThreadSafetyMode.NONE) {
            // A missing key gives null here, which selects the empty default below.
            val raw = get<String>("arg_pin")
            if (raw != null) {
                try {
                    // A NumberFormatException from normalizeText keeps the raw argument unchanged.
                    raw.normalizeText()
                } catch (e: NumberFormatException) {
                    raw
                }
            } else {
                pinDefault
            }
        }.value
        val apnDefault: String = String.empty()
        val apn = lazy(LazyThreadSafetyMode.NONE) {
            // The same rule as for the pin applies under arg_apn: the normalized text, the raw
            // text if normalizing throws, or empty if the key is absent.
            val raw = get<String>("arg_apn")
            if (raw != null) {
                try {
                    raw.normalizeText()
                } catch (e: NumberFormatException) {
                    raw
                }
            } else {
                apnDefault
            }
        }.value
        val usernameDefault: String = String.empty()
        val username = lazy(LazyThreadSafetyMode.NONE) {
            val raw = get<String>("arg_username")
            if (raw != null) {
                try {
                    raw.normalizeText()
                } catch (e: NumberFormatException) {
                    raw
                }
            } else {
                usernameDefault
            }
        }.value
        val passwordDefault: String = String.empty()
        val password = lazy(LazyThreadSafetyMode.NONE) {
            val raw = get<String>("arg_password")
            if (raw != null) {
                try {
                    raw.normalizeText()
                } catch (e: NumberFormatException) {
                    raw
                }
            } else {
                passwordDefault
            }
        }.value
        val numberDefault: String = String.empty()
        val number = lazy(LazyThreadSafetyMode.NONE) {
            val raw = get<String>("arg_number")
            if (raw != null) {
                try {
                    raw.normalizeText()
                } catch (e: NumberFormatException) {
                    raw
                }
            } else {
                numberDefault
            }
        }.value
        // The fields are passed by name, so their order need not follow the read order. For
        // example, if only arg_apn is present, the state has the normalized apn and empty values
        // for the other four fields.
        return GsmConfigurationState(
            number = number,
            username = username,
            apn = apn,
            password = password,
            pin = pin
        )
    }

/**
 * All five values go into the route, empty ones included, so every key the reader expects is
 * present. The spread operator turns the list into the vararg that buildRoute takes.
 * arg_feature_name is not passed here.
 */
fun NavController.pushConnectionState(connectionState: GsmConfigurationState) =
    navigate(
        route = SetConfigDestination.buildRoute(
            *listOf(
                NavArg.StringArg("arg_pin", connectionState.pin),
                NavArg.StringArg("arg_apn", connectionState.apn),
                NavArg.StringArg("arg_username", connectionState.username),
                NavArg.StringArg("arg_password", connectionState.password),
                NavArg.StringArg("arg_number", connectionState.number)
            ).toTypedArray()
        )
    )

/**
 * The callbacks are forwarded unchanged; onIsSimUnrecoverable is handed to the screen as
 * onSimUnrecoverable.
 */
fun NavGraphBuilder.setChargerPriveRioDestination(
    onNavigateBack: () -> Unit,
    onIsSimUnrecoverable: () -> Unit,
    onSimUnlocked: (key: String) -> Unit,
    onSimLocked: (configState: GsmConfigurationState) -> Unit,
    onSetConfigSuccess: (configState: GsmConfigurationState) -> Unit,
    onSetConfigFailure: (configState: GsmConfigurationState) -> Unit
) {
    // The route and the arguments both come from SetConfigDestination, the same builder that
    // pushConnectionState uses, so the pushed route and the registered pattern stay in step.
    composableWithTransition(
        route = SetConfigDestination.route(),
        arguments = SetConfigDestination.navArguments()
    ) {
        setChargerPriveRioScreen(
            onNavigateBack = onNavigateBack,
            onSimUnrecoverable = onIsSimUnrecoverable,
            onSimUnlocked = onSimUnlocked,
            onSimLocked = onSimLocked,
            onSetConfigSuccess = onSetConfigSuccess,
            onSetConfigFailure = onSetConfigFailure
        )
    }
}
