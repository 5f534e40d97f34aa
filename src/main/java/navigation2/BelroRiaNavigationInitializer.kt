/*
 * Adds one destination to a Compose navigation graph: buildDestination registers a type-safe
 * composable route for BelroRiaNavDestination and shows BelroRiaScreen wired to callbacks taken
 * from the navigation data. The object exposes the destination class as key and the private
 * builder as factory, so code holding it as a CacheRegistration can call factory while a
 * NavGraphBuilder is being configured.
 */
package navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import charging.animation.ChargingAnimationSpecs
import navigation.destinations.BelroRiaCallbacks
import navigation.destinations.BelroRiaNavDestination
import navigation.graph.NavigationData
import app.registry.CacheRegistration
import unlink.BelroRiaScreen

object BelroRiaNavigationInitializer : CacheRegistration {
    private fun buildDestination(navGraphBuilder: NavGraphBuilder, navData: NavigationData<*, *>) {
        with(navGraphBuilder) {
            // Unchecked cast: the caller must pass BelroRiaCallbacks as events for this
            // destination, or building the graph throws ClassCastException.
            val events = navData.events as BelroRiaCallbacks
            // The same transitions are used for forward and back navigation
            val enter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { ChargingAnimationSpecs.enterSlide }
            val exit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { ChargingAnimationSpecs.exitSlide }
            // No custom argument types, no deep links and no size animation are set, so this route
            // cannot be opened through a deep link.
            composable<BelroRiaNavDestination>(
                typeMap = emptyMap(),
                deepLinks = emptyList(),
                enterTransition = enter,
                exitTransition = exit,
                popEnterTransition = enter,
                popExitTransition = exit,
                sizeTransform = null
            ) {
                // The events value is read once, when the graph is built, and each composition of
                // the screen reuses that same callbacks object.
                BelroRiaScreen(
                    onNavigateBack = events.onCloseFeature,
                    onBelroRiaSuccess = events.onBelroRiaSuccess
                )
            }
        }
    }
    override val key get() = BelroRiaNavDestination::class

    /**
     * Returns a bound reference to the private builder, which is how outside code gets to run it.
     */
    override val factory: (NavGraphBuilder, NavigationData<*, *>) -> Unit get() = BelroRiaNavigationInitializer::buildDestination
}
