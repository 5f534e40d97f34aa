/*
 * Holds a contract group's id and name plus an optional currency entity read from "currency", with
 * equality, hashing and text covering all three fields.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class ContractGroupEntity {
    @SerializedName("id")
    var id = 0L
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    /**
     * Nullable, so a group without a currency still parses, and null compares equal only to null.
     */
    @SerializedName("currency")
    var currencyResponse: CurrencyEntity? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ContractGroupEntity) {
            return false
        }
        return !(id != other.id ||
                name != other.name ||
                currencyResponse != other.currencyResponse)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // A null currency adds 0 to the hash.
        result = 31 * result + (currencyResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContractGroupEntity(id=$id, name=$name, currencyResponse=$currencyResponse)"
    }
}
