/*
 * Registers the installer settings screen as one Compose navigation destination, keyed by
 * InstallerSettingsNavDestination. The factory property returns a NavGraphBuilder extension
 * lambda. When that lambda is applied with NavigationData, it builds a composable destination that
 * shows SettingsInstallersScreen with a slide animation. The screen's close action comes from the
 * navigation data's events.
 */
package installer.settings.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import app.charger.ui3.SettingsInstallersScreen
import app.registry.CacheRegistration
import charging.animation.ChargingAnimationSpecs
import kotlin.reflect.KClass
import navigation.destinations.InstallerSettingsCallbacks as InstallerSettingsFeatureEvents
import navigation.destinations.InstallerSettingsNavDestination
import navigation.graph.NavigationData

/**
 * Provides the installer settings composable destination for the navigation graph.
 */
object InstallerSettingsNavigationInitializer : CacheRegistration {

    /**
     * Returns the destination class itself, which is the same type the builder below uses as its
     * route.
     */
    override val key: KClass<*>
        get() = InstallerSettingsNavDestination::class

    /**
     * Each read produces a new lambda that only forwards the given NavigationData to
     * provideDestination on the receiving graph builder.
     */
    override val factory: NavGraphBuilder.(NavigationData<*, *>) -> Unit
        get() = { navigationData ->
            provideDestination(navigationData)
        }

    private fun NavGraphBuilder.provideDestination(
        navigationData: NavigationData<*, *>,
    ) {
        // This is an unchecked cast. If events is not an InstallerSettingsCallbacks, a
        // ClassCastException is thrown before any destination is added.
        val events = navigationData.events as InstallerSettingsFeatureEvents
        val enter: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?) = {
            ChargingAnimationSpecs.enterSlide
        }
        val exit: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?) = {
            ChargingAnimationSpecs.exitSlide
        }
        val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            SettingsInstallersScreen(events.onCloseFeature)
        }
        // Same slide transitions are used for forward and back navigation
        val destinationBuilder = ComposeNavigatorDestinationBuilder(
            provider.getNavigator(ComposeNavigator::class.java),
            InstallerSettingsNavDestination::class,
            emptyMap(),
        ) { navBackStackEntry ->
            content(navBackStackEntry)
        }
        // The list is empty, so this loop adds no deep links.
        for (deepLink in emptyList<NavDeepLink>()) {
            destinationBuilder.deepLink(deepLink)
        }
        destinationBuilder.enterTransition = enter
        destinationBuilder.exitTransition = exit
        destinationBuilder.popEnterTransition = enter
        destinationBuilder.popExitTransition = exit
        destinationBuilder.sizeTransform = null
        // destination() builds the configured entry and adds it to the graph, so any property set
        // after this call would not take effect.
        destination(destinationBuilder)
    }
}
