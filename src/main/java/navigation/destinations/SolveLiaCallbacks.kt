package navigation.destinations

import navigation.graph.NavigationCallbacks

/**
 * onCloseFeature fulfils NavigationCallbacks; onEvnoRelChanged is specific to this
 * destination.
 */
class SolveLiaCallbacks(
    override val onCloseFeature: () -> Unit,
    val onEvnoRelChanged: () -> Unit,
) : NavigationCallbacks
