/*
 * Pairs a plan name with its feature strings and compares them by array contents.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class ChargerPlanEntity(
    @SerializedName("features") val features: Array<String>,
    @SerializedName("plan_name") val planName: String?
) {
    /**
     * The generated data-class equality would compare the arrays by reference, so two parsed
     * copies of the same plan would differ without this override.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargerPlanEntity) return false
        return features.contentEquals(other.features) && planName == other.planName
    }

    override fun hashCode(): Int = 31 * features.contentHashCode() + (planName?.hashCode() ?: 0)
}
