/*
 * Carries the network config destination's single close callback for NavigationCallbacks.
 */
package navigation.destinations

import navigation.graph.NavigationCallbacks

class NetworkConfigCallbacks(
    override val onCloseFeature: () -> Unit,
) : NavigationCallbacks
