/*
 * Describes one rate: id, name, description and nested payment and period objects. Equality and
 * hashing combine all five fields, delegating to the nested entities.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class ContractGroupChargerRateEntity {
    @SerializedName("id")
    var id = 0L
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("description")
    lateinit var description: String
        private set

    /**
     * payment and period are lateinit, so their absence from the JSON makes equals, hashCode and
     * toString throw.
     */
    @SerializedName("payment")
    lateinit var payment: ContractGroupChargerRatePaymentEntity
        private set

    @SerializedName("period")
    lateinit var period: ContractGroupChargerRatePeriodEntity
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ContractGroupChargerRateEntity) {
            return false
        }
        // Payment equality compares its fees with compareTo, so NaN fees still count as equal
        // here.
        return !(id != other.id ||
                name != other.name ||
                description != other.description ||
                payment != other.payment ||
                period != other.period)
    }

    /**
     * Expanded, the result is ((((h(id)*31 + h(name))*31 + h(description))*31 + h(payment))*31 +
     * h(period)), with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + payment.hashCode()
        result = 31 * result + period.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContractGroupChargerRateEntity(id=$id, name=$name, description=$description, payment=$payment, period=$period)"
    }
}
