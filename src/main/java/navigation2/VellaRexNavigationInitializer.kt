/*
 * Registers a Compose navigation destination for VellaRexNavDestination through CacheRegistration.
 * Calling the factory casts the navigation data's events and builds a destination that shows
 * VellaRexScreen, wired to the close and save-success callbacks. It then adds that destination to
 * the graph builder. Forward and pop transitions share the slide specs through two stateless
 * function objects. The graph is untouched until the factory runs.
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
import com.privorio.zenririx.load_management.VellaRexScreen
import kotlin.reflect.KClass
import navigation.destinations.VellaRexCallbacks as VellaRexFeatureEvents
import navigation.destinations.VellaRexNavDestination
import navigation.graph.NavigationData

/**
 * Provides the navigation destination for the Load Management feature.
 */
object VellaRexNavigationInitializer : CacheRegistration {

    /**
     * Returns the shared enter slide for any scope; one instance serves both enterTransition and
     * popEnterTransition.
     */
    private object EnterTransitionProvider : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
        override fun invoke(
            scope: AnimatedContentTransitionScope<NavBackStackEntry>
        ): EnterTransition = ChargingAnimationSpecs.enterSlide
    }

    /**
     * Returns the shared exit slide for any scope; reused for exitTransition and
     * popExitTransition.
     */
    private object ExitTransitionProvider : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
        override fun invoke(
            scope: AnimatedContentTransitionScope<NavBackStackEntry>
        ): ExitTransition = ChargingAnimationSpecs.exitSlide
    }

    private fun addDestination(builder: NavGraphBuilder, navData: NavigationData<*, *>) {
        // A ClassCastException is thrown unless the navigation data carries
        // VellaRexFeatureEvents.
        val events = navData.events as VellaRexFeatureEvents
        // The route is the destination class itself, the empty typeMap adds no custom argument
        // types, and the back stack entry given to content is ignored.
        val destination = ComposeNavigatorDestinationBuilder(
            navigator = builder.provider.getNavigator(ComposeNavigator::class.java),
            route = VellaRexNavDestination::class,
            typeMap = emptyMap(),
            content = { _ ->
                VellaRexScreen(
                    onNavigateBack = events.onCloseFeature,
                    onSaveSettingsSuccess = events.onSaveSettingsSuccess
                )
            }
        ).apply {
            // Iterating an empty list attaches no deep links.
            emptyList<NavDeepLink>().forEach { deepLink(it) }
            enterTransition = EnterTransitionProvider
            exitTransition = ExitTransitionProvider
            popEnterTransition = EnterTransitionProvider
            popExitTransition = ExitTransitionProvider
            // null leaves AnimatedContent without a size animation.
            sizeTransform = null
        }
        // The builder's properties are read only at this build-and-add step, so they must all be
        // set before it.
        builder.destination(destination)
    }

    /**
     * The route class doubles as the registry key.
     */
    override val key: KClass<*>
        get() = VellaRexNavDestination::class
    /**
     * Each read yields a fresh, stateless lambda that forwards to addDestination.
     */
    override val factory: (NavGraphBuilder, NavigationData<*, *>) -> Unit
        get() = { builder, navData ->
            addDestination(builder, navData)
        }
}
