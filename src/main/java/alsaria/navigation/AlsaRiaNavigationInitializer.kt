/*
 * Registers the feature's destination under the AlsaRiaNavDestination class key. A registry can
 * then call factory with a graph builder and navigation data to add the screen.
 */
package alsaria.navigation

import androidx.navigation.NavGraphBuilder
import app.alsaria.AlsaRiaScreen
import androidx.navigation.compose.composable
import app.registry.CacheRegistration
import charging.animation.ChargingAnimationSpecs
import navigation.destinations.AlsaRiaCallbacks as AlsaRiaFeatureEvents
import navigation.destinations.AlsaRiaNavDestination
import navigation.graph.NavigationData
import kotlin.reflect.KClass

object AlsaRiaNavigationInitializer : CacheRegistration {

    override val key: KClass<*>
        get() = AlsaRiaNavDestination::class

    override val factory: (NavGraphBuilder, NavigationData<*, *>) -> Unit
        get() = { builder, navigationData -> builder.provideDestination(navigationData) }

    private fun NavGraphBuilder.provideDestination(navigationData: NavigationData<*, *>) {
        // The cast throws ClassCastException unless events is an AlsaRiaFeatureEvents, so the data
        // passed for this key must carry that type.
        val callbacks = navigationData.events as AlsaRiaFeatureEvents

        // A type-safe destination with slide transitions; the screen gets only onCloseFeature from
        // the callbacks.
        composable<AlsaRiaNavDestination>(
            enterTransition = { ChargingAnimationSpecs.enterSlide },
            exitTransition = { ChargingAnimationSpecs.exitSlide },
        ) {
            callbacks.run {
                AlsaRiaScreen(onCloseFeature)
            }
        }
    }

}
