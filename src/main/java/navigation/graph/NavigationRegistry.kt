/*
 * Process-wide mutable map from a destination class to the function that adds that destination's
 * nodes to a NavGraphBuilder.
 */
package navigation.graph

import androidx.navigation.NavGraphBuilder
import kotlin.reflect.KClass

object NavigationRegistry {
    val destinations = mutableMapOf<KClass<*>, (NavGraphBuilder, NavigationData<*, *>) -> Unit>()
}
