/*
 * Registers a Compose navigation destination for NetworkConfigNavDestination through
 * CacheRegistration. Calling the factory casts the navigation data's events and builds a
 * destination that shows ChargerNetworkSettingsScreen with only a back callback. It then adds that
 * destination to the graph builder. Forward and pop transitions reuse the shared slide specs
 * through two stateless function objects. Nothing reaches the graph until the factory is called.
 */
package navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import app.registry.CacheRegistration
import charger.network.presentation.ChargerNetworkSettingsScreen
import charging.animation.ChargingAnimationSpecs
import kotlin.reflect.KClass
import navigation.destinations.NetworkConfigCallbacks as NetworkConfigFeatureEvents
import navigation.destinations.NetworkConfigNavDestination
import navigation.graph.NavigationData

/**
 * Object responsible for registering the Network Configuration navigation destination into the app's navigation graph.
 */
object NetworkConfigNavigationInitializer : CacheRegistration {

    /**
     * Always returns the shared enter slide whatever the scope; one instance serves both push and
     * pop enter.
     */
    private object EnterTransitionProvider :
        (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
        override fun invoke(
            scope: AnimatedContentTransitionScope<NavBackStackEntry>
        ): EnterTransition = ChargingAnimationSpecs.enterSlide
    }

    /**
     * Always returns the shared exit slide; one instance serves both push and pop exit.
     */
    private object ExitTransitionProvider :
        (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
        override fun invoke(
            scope: AnimatedContentTransitionScope<NavBackStackEntry>
        ): ExitTransition = ChargingAnimationSpecs.exitSlide
    }

    private fun addDestination(builder: NavGraphBuilder, navData: NavigationData<*, *>) {
        // Throws ClassCastException unless the navigation data carries NetworkConfigFeatureEvents.
        val events = navData.events as NetworkConfigFeatureEvents
        // The route is the destination class itself, with no custom argument types; the back stack
        // entry passed to content is unused.
        val destination = ComposeNavigatorDestinationBuilder(
            navigator = builder.provider.getNavigator(ComposeNavigator::class.java),
            route = NetworkConfigNavDestination::class,
            typeMap = emptyMap(),
            content = { _ ->
                ChargerNetworkSettingsScreen(
                    onNavigateBack = events.onCloseFeature
                )
            }
        ).apply {
            // The list is empty, so no deep links are attached.
            emptyList<NavDeepLink>().forEach { deepLink(it) }
            enterTransition = EnterTransitionProvider
            exitTransition = ExitTransitionProvider
            popEnterTransition = EnterTransitionProvider
            popExitTransition = ExitTransitionProvider
            // No size animation is applied between screens.
            sizeTransform = null
        }
        // Builds the destination from the properties set above and adds it, so those must be set
        // before this call.
        builder.destination(destination)
    }

    /**
     * The key is the route class, linking the registration to its graph entry.
     */
    override val key: KClass<*>
        get() = NetworkConfigNavDestination::class
    /**
     * A new stateless forwarding lambda is returned on every read.
     */
    override val factory: (NavGraphBuilder, NavigationData<*, *>) -> Unit
        get() = { builder, navData ->
            addDestination(builder, navData)
        }

}
