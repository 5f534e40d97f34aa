/*
 * Holds one quantity and price pair parsed by Gson, both defaulting to zero, compared field by
 * field.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class ChargerRateComputationSampleItemEntity {
    @SerializedName("quantity")
    var quantity = 0
        private set

    @SerializedName("price")
    var price = 0.0
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ChargerRateComputationSampleItemEntity) {
            return false
        }
        // compareTo is used for price, so NaN equals NaN and 0.0 differs from -0.0, which keeps
        // equals consistent with Double.hashCode below.
        return !(quantity != other.quantity ||
                price.compareTo(other.price) != 0)
    }

    override fun hashCode(): Int {
        var result = quantity.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChargerRateComputationSampleItemEntity(quantity=$quantity, price=$price)"
    }
}
