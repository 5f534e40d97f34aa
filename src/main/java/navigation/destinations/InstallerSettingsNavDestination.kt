/*
 * Defines a stateless serializable destination typed to InstallerSettingsCallbacks, so it carries
 * no arguments; SerialName pins its serialized type name.
 */
package navigation.destinations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.graph.NavigationDestination

@Serializable
@SerialName("com.example.navigation.navigator.compose.destinations.InstallerSettingsNavDestination")
class InstallerSettingsNavDestination : NavigationDestination<InstallerSettingsCallbacks>
