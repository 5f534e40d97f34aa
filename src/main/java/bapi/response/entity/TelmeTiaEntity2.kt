/*
 * Models a battery percentage range for kotlinx.serialization, read from the JSON keys min and
 * max, with equality, hashing and text form over both bounds.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the default serial name of the descriptor, which polymorphic
 * serialization writes as the type discriminator.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.TelmeTiaEntity")
/**
 * @property minBatteryPercentage min battery percentage
 * @property maxBatteryPercentage max battery percentage
 */
class TelmeTiaEntity2(
    @SerialName("min")
    val minBatteryPercentage: Int,
    @SerialName("max")
    val maxBatteryPercentage: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelmeTiaEntity2) return false

        if (minBatteryPercentage != other.minBatteryPercentage) return false
        if (maxBatteryPercentage != other.maxBatteryPercentage) return false

        return true
    }

    /**
     * Order matters here: min 20 and max 80 give 20 * 31 + 80 = 700, while the swapped pair gives
     * 80 * 31 + 20 = 2500.
     */
    override fun hashCode(): Int {
        var result = minBatteryPercentage.hashCode()
        result = 31 * result + maxBatteryPercentage.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelmeTiaEntity(" +
            "minBatteryPercentage=$minBatteryPercentage, " +
            "maxBatteryPercentage=$maxBatteryPercentage" +
            ")"
    }
}
