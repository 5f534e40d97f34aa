/*
 * Extension functions that move a NavController into this flow's screens and register its
 * destination in a graph. launchInstallationOptions starts ChargerInstallationOptionsActivity
 * through a result launcher, so the result arrives in the launcher's callback. The two navigate
 * functions push the VellaRex route and the EvsaTra route. evsaTraDestination binds the EvsaTra
 * route to chargerEvsaTra.
 */
package charger.evsatra

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import app.midevan.evsatra.ChargerEvsaTra as chargerEvsaTra
import app.navigation.extensions.composableWithTransition
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsActivity
import com.privorio.zenririx.load_management.VellaRexDestination
import charging.animation.enterSlide
import charging.animation.exitSlide

fun NavController.launchInstallationOptions(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
){
    // Builds an explicit Intent from the controller's context and adds no extras.
    launcher.launch(Intent(this@launchInstallationOptions.context, ChargerInstallationOptionsActivity::class.java))
}

// Opens the load management settings
fun NavController.navigateToEvsaTra() {
    // Navigates to VellaRexDestination, not EvsaTraDestination, and accepts no navigation options.
    this@navigateToEvsaTra.navigate(
        VellaRexDestination.route()
    )
}

fun NavController.navigateToEvsaTraWithOptions(
    navOptionsBuilder: NavOptionsBuilder.() -> Unit = {}
) {
    this@navigateToEvsaTraWithOptions.navigate(
        route = EvsaTraDestination.route()
    ) {
        // Runs the caller's builder on the options, so settings such as popUpTo or launchSingleTop
        // can be added; the empty default gives plain navigation.
        apply(navOptionsBuilder)
    }
}

/**
 * Slides by default. Both callbacks are passed unchanged to chargerEvsaTra.
 */
fun NavGraphBuilder.evsaTraDestination(
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition = { enterSlide },
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition = { exitSlide },
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
) {
    // Uses the same route and arguments as the start screen in EvsaTraConfigNavHost, with
    // the content fixed to chargerEvsaTra.
    composableWithTransition(
        route = EvsaTraDestination.route(),
        arguments = EvsaTraDestination.navArguments(),
        enterTransition = enterTransition,
        exitTransition = exitTransition,
    ) {
        chargerEvsaTra(
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onSaveSettingsSuccess
        )
    }
}
