/*
 * Fixed charger-count limits per model: the minimum is always 2, and the maximum is 25 unless
 * isAtlas() holds, in which case it is 50, 25 or 100.
 */
package soldelor

import com.privorio.sdk.model.PrivorioSoldeLor

fun PrivorioSoldeLor.getMinNumberOfChargers(): Int {
    return 2
}

fun PrivorioSoldeLor.getMaxNumberOfChargers(): Int {
    return when {
        this.isAtlas() -> when (this) {
            PrivorioSoldeLor.PULSAR_PRO_NA -> 50
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> 25
            else -> 100
        }
        else -> 25
    }
}
