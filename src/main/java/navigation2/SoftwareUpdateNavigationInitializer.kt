/*
 * Registers the charger software update destination in a Compose navigation graph.
 * buildDestination adds a type-safe composable route for SoftwareUpdateNavDestination with slide
 * transitions and renders ChargerSoftwareUpdateScreen, passing it a close callback read from the
 * navigation data. The object reports the destination class as key and hands out the builder as
 * factory, which must be called with a NavGraphBuilder during graph setup.
 */
package navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import charging.animation.ChargingAnimationSpecs
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateScreen
import navigation.destinations.SoftwareUpdateCallbacks
import navigation.destinations.SoftwareUpdateNavDestination
import navigation.graph.NavigationData
import app.registry.CacheRegistration

internal object SoftwareUpdateNavigationInitializer : CacheRegistration {
    private fun buildDestination(navGraphBuilder: NavGraphBuilder, navData: NavigationData<*, *>) {
        with(navGraphBuilder) {
            // The cast is unchecked: if the navigation data carries any other events type,
            // building the graph fails with ClassCastException.
            val events = navData.events as SoftwareUpdateCallbacks
            // The same transitions are used for forward and back navigation
            val enter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { ChargingAnimationSpecs.enterSlide }
            val exit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { ChargingAnimationSpecs.exitSlide }
            // Empty type map and deep link list plus a null sizeTransform mean the route takes no
            // custom argument types and cannot be reached by deep link.
            composable<SoftwareUpdateNavDestination>(
                typeMap = emptyMap(),
                deepLinks = emptyList(),
                enterTransition = enter,
                exitTransition = exit,
                popEnterTransition = enter,
                popExitTransition = exit,
                sizeTransform = null
            ) {
                // The screen gets a single callback: dismissing it calls the feature-wide close
                // event.
                ChargerSoftwareUpdateScreen(
                    onDismissScreen = events.onCloseFeature
                )
            }
        }
    }
    override val key get() = SoftwareUpdateNavDestination::class

    /**
     * A new bound function reference to the private builder is returned on each access.
     */
    override val factory: (NavGraphBuilder, NavigationData<*, *>) -> Unit get() = SoftwareUpdateNavigationInitializer::buildDestination
}
