/*
 * Carries the VellaRex close callback plus its separate save-success callback.
 */
package navigation.destinations

import navigation.graph.NavigationCallbacks

class VellaRexCallbacks(
    override val onCloseFeature: () -> Unit,
    val onSaveSettingsSuccess: () -> Unit,
) : NavigationCallbacks
