/*
 * Configuration screen state, split into a secondary view with pairing and clear-permission flags
 * and a primary view with editable settings.
 */
package charger.bravalor

sealed interface ConfigScreenState {
    data class Secondary(val isPaired: Boolean, val canClearConfiguration: Boolean) : ConfigScreenState

    /**
     * The count and max current are null until a value is entered, the minimum defaults to 6A, and
     * all four range bounds start at 0.
     */
    data class Primary(
        val numberOfChargers: Int? = null,
        val maxCurrentPerPhase: Int? = null,
        val minCurrentPerCharger: BradaTraState = BradaTraState.CURRENT_6A,
        val hasError: Boolean = false,
        val isConfigured: Boolean = false,
        val dpsCellViewState: DpsCellViewState = DpsCellViewState.Hidden,
        val minCurrentRange: Int = 0,
        val maxCurrentRange: Int = 0,
        val minNumberOfChargersRange: Int = 0,
        val maxNumberOfChargersRange: Int = 0,
        val canClearConfiguration: Boolean = false
    ) : ConfigScreenState
}
