/*
 * Pairs a feature set id with its list of parameter sets, with value equality over both.
 */
package privorio

import privorio.PrivorioCalnoRaFeatureParamSet as CalnoRaFeatureParamSet

/**
 * Represents the dynamic grid code feature set.
 */
class CalnoRaFeatureSet (
    val id: String,
    val parameters: List<CalnoRaFeatureParamSet>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalnoRaFeatureSet) return false

        if (id != other.id) return false
        // Lists are equal element by element and in order, so the same parameters in another order
        // give a different feature set.
        if (parameters != other.parameters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioCalnoRaFeatureSet(id=$id, parameters=$parameters)"
    }
}
