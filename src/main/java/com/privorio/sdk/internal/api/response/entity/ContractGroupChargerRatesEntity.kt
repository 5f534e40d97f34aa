/*
 * Groups a named set of rates read from the JSON key "tariffs", compared by id, name and the
 * ordered list of rates.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class ContractGroupChargerRatesEntity {
    @SerializedName("id")
    var id = 0L
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    /**
     * The JSON key "tariffs" fills this property, and it must be present because the property is
     * lateinit.
     */
    @SerializedName("tariffs")
    lateinit var rates: List<ContractGroupChargerRateEntity>
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ContractGroupChargerRatesEntity) {
            return false
        }
        // List equality calls each rate's equals in order, so the same rates in a different order
        // do not match.
        return !(id != other.id ||
                name != other.name ||
                rates != other.rates)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + rates.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContractGroupChargerRatesEntity(id=$id, name=$name, rates=$rates)"
    }
}
