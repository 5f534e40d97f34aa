/*
 * Carries the close callback plus a separate callback for a completed charger transfer.
 */
package navigation.destinations

import navigation.graph.NavigationCallbacks

class TransferChargerOwnershipCallbacks(
    override val onCloseFeature: () -> Unit,
    val onChargerTransferred: () -> Unit,
) : NavigationCallbacks
