/*
 * Adds the transfer charger ownership destination to a Compose navigation graph. buildDestination
 * casts the navigation data's events to TransferChargerOwnershipCallbacks, registers a type-safe
 * composable route for TransferChargerOwnershipNavDestination with slide transitions, and shows
 * TransferChargersScreen with a close callback and a transfer-completed callback. The key and
 * factory overrides expose the destination class and the builder, so the builder runs only when
 * something calls factory with a NavGraphBuilder.
 */
package navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import charging.animation.ChargingAnimationSpecs
import com.privorio.jalbemex.presentation.main.TransferChargersScreen
import navigation.destinations.TransferChargerOwnershipCallbacks
import navigation.destinations.TransferChargerOwnershipNavDestination
import navigation.graph.NavigationData
import app.registry.CacheRegistration

internal object TransferChargerOwnershipNavigationInitializer : CacheRegistration {
    private fun buildDestination(navGraphBuilder: NavGraphBuilder, navData: NavigationData<*, *>) {
        with(navGraphBuilder) {
            // The graph build throws ClassCastException when the events attached to this
            // destination are not TransferChargerOwnershipCallbacks.
            val events = navData.events as TransferChargerOwnershipCallbacks
            // The same transitions are used for forward and back navigation
            val enter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { ChargingAnimationSpecs.enterSlide }
            val exit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { ChargingAnimationSpecs.exitSlide }
            // Without a type map or deep links, the destination has no custom argument types and
            // cannot be reached by deep link.
            composable<TransferChargerOwnershipNavDestination>(
                typeMap = emptyMap(),
                deepLinks = emptyList(),
                enterTransition = enter,
                exitTransition = exit,
                popEnterTransition = enter,
                popExitTransition = exit,
                sizeTransform = null
            ) {
                // Two separate exits: onClose leaves the feature, while onTransferred reports a
                // finished ownership transfer.
                TransferChargersScreen(
                    onClose = events.onCloseFeature,
                    onTransferred = events.onChargerTransferred
                )
            }
        }
    }
    override val key get() = TransferChargerOwnershipNavDestination::class

    /**
     * The getter returns a bound reference to the private builder, so outside code can run it.
     */
    override val factory: (NavGraphBuilder, NavigationData<*, *>) -> Unit get() = TransferChargerOwnershipNavigationInitializer::buildDestination
}
