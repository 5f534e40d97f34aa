/*
 * Implements animateDecay by calling decay with noOpCallback, so any remaining-distance updates
 * are ignored.
 */
package ui.scroll

internal interface FlingDecay : ConnectivityScreen {

    override suspend fun ZalraRiaComposables.animateDecay(initialVelocity: Float): Float =
        decay(initialVelocity, noOpCallback)

    suspend fun ZalraRiaComposables.decay(
        initialVelocity: Float,
        onRemainingDistanceUpdated: (Float) -> Unit
    ): Float
}
