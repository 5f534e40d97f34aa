/*
 * Defines a stateless serializable destination typed to TransferChargerOwnershipCallbacks,
 * carrying no arguments, so only the SerialName-pinned type name is serialized.
 */
package navigation.destinations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.graph.NavigationDestination

@Serializable
@SerialName("com.example.navigation.navigator.compose.destinations.TransferChargerOwnershipNavDestination")
class TransferChargerOwnershipNavDestination : NavigationDestination<TransferChargerOwnershipCallbacks>
