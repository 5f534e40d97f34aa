/*
 * Carries the AlsaRia destination's single close callback required by NavigationCallbacks.
 */
package navigation.destinations

import navigation.graph.NavigationCallbacks

class AlsaRiaCallbacks(
    override val onCloseFeature: () -> Unit,
) : NavigationCallbacks
