/*
 * Holds a payment description: a required type string, a fixed access fee, an optional variable
 * type and a variable fee. Both fees default to 0.0 when their keys are absent.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class ContractGroupChargerRatePaymentEntity {
    @SerializedName("type")
    lateinit var type: String
        private set

    /**
     * Absent and explicit 0 both yield 0.0, so the two cases cannot be told apart after parsing.
     */
    @SerializedName("fixedAccessFee")
    var fixedAccessFee = 0.0
        private set

    /**
     * Null when "variableType" is absent, and it hashes as 0.
     */
    @SerializedName("variableType")
    var variableType: String? = null
        private set

    @SerializedName("variableFee")
    var variableFee = 0.0
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ContractGroupChargerRatePaymentEntity) {
            return false
        }
        // compareTo makes NaN equal NaN and 0.0 unequal to -0.0, matching Double.hashCode.
        return !(type != other.type ||
                fixedAccessFee.compareTo(other.fixedAccessFee) != 0 ||
                variableType != other.variableType ||
                variableFee.compareTo(other.variableFee) != 0)
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + fixedAccessFee.hashCode()
        result = 31 * result + (variableType?.hashCode() ?: 0)
        result = 31 * result + variableFee.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContractGroupChargerRatePaymentEntity(type=$type, fixedAccessFee=$fixedAccessFee, variableType=$variableType, variableFee=$variableFee)"
    }
}
