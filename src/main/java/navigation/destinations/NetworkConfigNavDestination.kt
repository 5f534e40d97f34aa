/*
 * Defines a stateless serializable destination typed to NetworkConfigCallbacks, carrying no
 * arguments; SerialName pins its serialized type name.
 */
package navigation.destinations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.graph.NavigationDestination

@Serializable
@SerialName("com.example.navigation.navigator.compose.destinations.NetworkConfigNavDestination")
class NetworkConfigNavDestination : NavigationDestination<NetworkConfigCallbacks>
