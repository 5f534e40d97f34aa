package app.energy2

import java.math.RoundingMode

const val MAX_ENERGY_PRICE = 1000.0

private const val ENERGY_PRICE_SCALE = 6

object EnergyPriceUtils {

    /**
     * Empty input counts as valid; otherwise the value must parse and lie in 0..MAX_ENERGY_PRICE,
     * both ends inclusive.
     */
    fun isValidEnergyPrice(energyPrice: String): Boolean {
        if (energyPrice.isEmpty()) {
            return true
        }
        val price = energyPrice.toDoubleOrNull() ?: return false
        return 0.0 <= price && price <= MAX_ENERGY_PRICE
    }

    // Rounds to six decimals and drops trailing zeros; non-numeric input is returned unchanged.
    fun normalizeDecimal(value: String): String = value.toBigDecimalOrNull()
        ?.setScale(ENERGY_PRICE_SCALE, RoundingMode.HALF_UP)
        ?.stripTrailingZeros()
        ?.toPlainString() ?: value
}
