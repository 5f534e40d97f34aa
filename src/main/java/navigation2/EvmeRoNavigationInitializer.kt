/*
 * Registers a Compose navigation destination for EvmeRoNavDestination through CacheRegistration.
 * Calling the factory casts the navigation data's events and builds a destination that shows
 * EvmeRoConfigScreen, wired to the close and save-success callbacks. It then adds that destination
 * to the given graph builder. Forward and pop transitions share the same slide specs through two
 * stateless function objects. Nothing reaches the graph until the factory is invoked.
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
import charging.animation.ChargingAnimationSpecs
import com.privorio.zenririx.eco_smart.EvmeRoConfigScreen
import kotlin.reflect.KClass
import navigation.destinations.EvmeRoCallbacks as EvmeRoFeatureEvents
import navigation.destinations.EvmeRoNavDestination
import navigation.graph.NavigationData

/**
 * Initializes and registers the navigation destination for the Eco Smart feature.
 */
object EvmeRoNavigationInitializer : CacheRegistration {

    /**
     * Ignores the scope and always returns the shared enter slide, so a single instance serves
     * both enterTransition and popEnterTransition.
     */
    private object EnterTransitionProvider : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
        override fun invoke(
            scope: AnimatedContentTransitionScope<NavBackStackEntry>
        ): EnterTransition = ChargingAnimationSpecs.enterSlide
    }

    /**
     * Same pattern for exits, reused for exitTransition and popExitTransition.
     */
    private object ExitTransitionProvider : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
        override fun invoke(
            scope: AnimatedContentTransitionScope<NavBackStackEntry>
        ): ExitTransition = ChargingAnimationSpecs.exitSlide
    }

    private fun addDestination(builder: NavGraphBuilder, navData: NavigationData<*, *>) {
        // Throws ClassCastException if the registered data carries any other events type; this
        // destination requires EvmeRoFeatureEvents.
        val events = navData.events as EvmeRoFeatureEvents
        // The route is the destination class itself, and the empty typeMap supplies no custom
        // NavType for route arguments; the content lambda ignores its back stack entry.
        val destination = ComposeNavigatorDestinationBuilder(
            navigator = builder.provider.getNavigator(ComposeNavigator::class.java),
            route = EvmeRoNavDestination::class,
            typeMap = emptyMap(),
            content = { _ ->
                EvmeRoConfigScreen(
                    onNavigateBack = events.onCloseFeature,
                    onSaveSettingsSuccess = events.onSaveSettingsSuccess
                )
            }
        ).apply {
            // Iterating an empty list attaches no deep links to this destination.
            emptyList<NavDeepLink>().forEach { deepLink(it) }
            enterTransition = EnterTransitionProvider
            exitTransition = ExitTransitionProvider
            popEnterTransition = EnterTransitionProvider
            popExitTransition = ExitTransitionProvider
            // null means AnimatedContent gets no size animation between screens.
            sizeTransform = null
        }
        // The builder is read only here, when the destination is built and added, so all
        // properties must be set first.
        builder.destination(destination)
    }

    /**
     * The key is the same class used as the route, so the registration and the graph entry share
     * one identity.
     */
    override val key: KClass<*>
        get() = EvmeRoNavDestination::class
    /**
     * Each read returns a fresh lambda that only forwards to addDestination and holds no state.
     */
    override val factory: (NavGraphBuilder, NavigationData<*, *>) -> Unit
        get() = { builder, navData ->
            addDestination(builder, navData)
        }
}
