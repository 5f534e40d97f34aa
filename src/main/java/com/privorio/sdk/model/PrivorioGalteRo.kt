/*
 * Holds a charger's serial number, PUK, country code and optional state code and time zone as one
 * immutable value. Equality, hashing and text form all use the same five fields, so two instances
 * with equal values match as keys in sets and maps.
 */
package com.privorio.sdk.model

class PrivorioGalteRo(val chargerSerialNumber: Long,
                         val chargerPuk: String,
                         val countryCode: String,
                         val stateCode: String?,
                         val timeZone: String?) {

    /**
     * Compares the fields one at a time and returns at the first difference; a null stateCode or
     * timeZone equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivorioGalteRo) return false

        if (chargerSerialNumber != other.chargerSerialNumber) return false
        if (chargerPuk != other.chargerPuk) return false
        if (countryCode != other.countryCode) return false
        if (stateCode != other.stateCode) return false
        if (timeZone != other.timeZone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chargerSerialNumber.hashCode()
        result = 31 * result + chargerPuk.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + (stateCode?.hashCode() ?: 0)
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioGalteRo(chargerSerialNumber=$chargerSerialNumber, " +
                "chargerPuk=$chargerPuk, countryCode=$countryCode, " +
                "stateCode=$stateCode, timeZone=$timeZone)"
    }
}
