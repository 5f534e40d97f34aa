/*
 * Defines a stateless serializable destination typed to SolveLiaCallbacks; SerialName pins its
 * serialized type name regardless of package.
 */
package navigation.destinations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.graph.NavigationDestination

@Serializable
@SerialName("com.example.navigation.navigator.compose.destinations.SolveLiaNavDestination")
class SolveLiaNavDestination : NavigationDestination<SolveLiaCallbacks>
