/*
 * Defines a stateless serializable destination typed to VellaRexCallbacks; SerialName pins its
 * serialized type name regardless of package.
 */
package navigation.destinations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.graph.NavigationDestination

@Serializable
@SerialName("com.example.navigation.navigator.compose.destinations.VellaRexNavDestination")
class VellaRexNavDestination : NavigationDestination<VellaRexCallbacks>
