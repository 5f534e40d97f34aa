/*
 * Holds an enabled flag, a safety margin with its unit and an optional serial number as an
 * immutable value, compared and hashed by all four fields. The nested enum maps the integer codes
 * 1 and 2 to the margin unit.
 */
package com.privorio.sdk.model

class PrivorioPelreFen(val isEnabled: Boolean,
                       val safetyMargin: Int,
                       val safetyMarginUnit: PrivorioMidSafetyMarginUnit,
                       val serialNumber: String?) {

    enum class PrivorioMidSafetyMarginUnit (val value: Int) {
        ENERGY(1),
        TIME(2);

        companion object {
            /**
             * Falls back to ENERGY for a null or unknown code, so 0 and 3 both give ENERGY.
             */
            fun fromValue(value: Int?): PrivorioMidSafetyMarginUnit {
                PrivorioMidSafetyMarginUnit.values().forEach {
                    if (value != null) {
                        if (it.value == value) return it
                    }
                }
                return ENERGY
            }
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivorioPelreFen) return false

        if (isEnabled != other.isEnabled) return false
        if (safetyMargin != other.safetyMargin) return false
        if (safetyMarginUnit != other.safetyMarginUnit) return false
        if (serialNumber != other.serialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        // The Int margin is added directly because an Int's hash is its own value; for example, a
        // margin of 10 adds 10 after the multiply.
        result = 31 * result + safetyMargin
        result = 31 * result + safetyMarginUnit.hashCode()
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioPelreFen(isEnabled=$isEnabled, safetyMargin=$safetyMargin, " +
                "safetyMarginUnit=$safetyMarginUnit, serialNumber=$serialNumber)"
    }
}
