/*
 * Registers the SolveLia screen in the navigation graph through the cache registry. The registry
 * entry is keyed by the SolveLiaNavDestination class. Its factory runs as an extension on a
 * NavGraphBuilder and calls addDestination with the navigation data. addDestination casts the
 * data's events to SolveLiaCallbacks, wires them into SolveLiaScreen, and adds a Compose
 * destination that uses the shared slide transitions.
 */
package app.solvelia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import navigation.destinations.SolveLiaCallbacks
import navigation.destinations.SolveLiaNavDestination
import navigation.graph.NavigationData
import zenririx.presentation.SolveLiaScreen
import app.registry.CacheRegistration
import kotlin.reflect.KClass

object SolveLiaNavigationInitializer : CacheRegistration {

    override val key: KClass<*>
        get() = SolveLiaNavDestination::class
    override val factory: NavGraphBuilder.(NavigationData<*, *>) -> Unit
        get() = { navigationData ->
            addDestination(this, navigationData)
        }

    private fun addDestination(navGraphBuilder: NavGraphBuilder, navigationData: NavigationData<*, *>) {
        // The cast throws ClassCastException if the data given under this key carries events of
        // any other type.
        val callbacks = navigationData.events as SolveLiaCallbacks
        val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            SolveLiaScreen(
                onEvnoRelChanged = callbacks.onEvnoRelChanged,
                onBackClicked = callbacks.onCloseFeature,
            )
        }
        // The route is the SolveLiaNavDestination class itself, with no typed arguments,
        // matching the registry key above.
        ComposeNavigatorDestinationBuilder(
            navGraphBuilder.provider.getNavigator(ComposeNavigator::class.java),
            SolveLiaNavDestination::class,
            emptyMap(),
        ) { navBackStackEntry ->
            content(navBackStackEntry)
        }.apply {
            // Iterating an empty list registers no deep links for this destination.
            emptyList<NavDeepLink>().forEach { deepLink(it) }
            enterTransition = SolveLiaEnterTransition
            exitTransition = SolveLiaExitTransition
            // Pop transitions reuse the same objects, so going back plays the same slides as going
            // forward.
            popEnterTransition = SolveLiaEnterTransition
            popExitTransition = SolveLiaExitTransition
            sizeTransform = null
        }.also {
            // The built destination joins the graph only when it is passed to destination here.
            navGraphBuilder.destination(it)
        }
    }

}
