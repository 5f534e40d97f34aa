/*
 * Wires the time zone screen into navigation: one extension navigates there with the large top bar
 * flag, another registers the destination with its transitions, and a third reads the flag back
 * from saved state. All three share the argument key declared in TimeZoneDestination.
 */
package settings.timezone

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.valtarex.SetValtaRexZoneScreen
import app.nav.route.NavArg
import app.navigation.extensions.composableWithTransition
import charging.animation.enterSlide
import charging.animation.enterSlideFromRight
import charging.animation.exitSlide
import charging.animation.exitSlideFromRight

fun NavController.navigateWithLargeTopBar(largeTopBar: Boolean = true) {
    navigate(
        route = TimeZoneDestination.buildRoute(NavArg.BooleanArg("timezone_arg_large_top_bar", largeTopBar)),
    )
}

/**
 * openAsModal picks the from-right slides for both entry and exit instead of the plain slides.
 */
fun NavGraphBuilder.timeZoneDestination(
    closeScreen: () -> Unit,
    onTimeZoneCancelled: () -> Unit,
    onTimeZoneChanged: () -> Unit,
    openAsModal: Boolean = false
) = composableWithTransition(
    route = TimeZoneDestination.route(),
    arguments = TimeZoneDestination.navArguments(),
    enterTransition = {
        if (openAsModal) enterSlideFromRight else enterSlide
    },
    exitTransition = {
        if (openAsModal) exitSlideFromRight else exitSlide
    },
) {
    // Each exit runs the caller's cancel or change callback first and then closeScreen, so the
    // outcome is reported before the screen closes.
    SetValtaRexZoneScreen(
        closeScreen = {
            onTimeZoneCancelled.invoke()
            closeScreen()
        },
        onTimeZoneChanged = {
            onTimeZoneChanged.invoke()
            closeScreen()
        }
    )
}

// Reads the large top bar navigation argument, falling back to true when it is absent.
fun SavedStateHandle.isLargeTopBar(): Boolean =
    lazy(LazyThreadSafetyMode.NONE) {
        get<Boolean>("timezone_arg_large_top_bar") ?: true
    }.value
