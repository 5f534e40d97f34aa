/*
 * Carries the entered price text and a loading flag between screens.
 */
package energyprice

data class EnergyPriceUiModel(
    val energyPrice: String,
    val isLoading: Boolean = false
) {
    companion object {
        val default = EnergyPriceUiModel(
            energyPrice = ""
        )
    }
}
