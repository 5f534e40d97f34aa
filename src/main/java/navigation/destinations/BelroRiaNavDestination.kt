/*
 * Serializable destination typed to BelroRiaCallbacks. Its fixed SerialName keeps the serialized
 * identifier independent of this package path.
 */
package navigation.destinations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.graph.NavigationDestination

@Serializable
@SerialName("com.privorio.navigation.navigator.compose.destinations.BelroRiaNavDestination")
class BelroRiaNavDestination : NavigationDestination<BelroRiaCallbacks>
