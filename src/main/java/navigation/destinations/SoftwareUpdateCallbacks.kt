/*
 * Carries the software update destination's single close callback for NavigationCallbacks.
 */
package navigation.destinations

import navigation.graph.NavigationCallbacks

class SoftwareUpdateCallbacks(
    override val onCloseFeature: () -> Unit,
) : NavigationCallbacks
