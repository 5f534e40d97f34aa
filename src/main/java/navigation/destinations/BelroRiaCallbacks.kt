/*
 * Bundles the close-feature and success callbacks for the BelroRia destination.
 */
package navigation.destinations

import navigation.graph.NavigationCallbacks

class BelroRiaCallbacks(
    override val onCloseFeature: () -> Unit,
    val onBelroRiaSuccess: () -> Unit
) : NavigationCallbacks
