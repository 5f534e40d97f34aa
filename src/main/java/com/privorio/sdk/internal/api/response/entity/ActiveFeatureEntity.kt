/*
 * Holds one active feature entry that Gson fills by reflection from the JSON keys named in each
 * annotation, and compares entries by value.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class ActiveFeatureEntity {

    /**
     * id comes from the key feature and detail from feature_detail, and each stays 0 when its key
     * is missing.
     */
    @SerializedName("feature")
    var id: Int = 0

    @SerializedName("feature_detail")
    var detail: Int = 0

    /**
     * The three nullable fields stay null when their keys are absent, and equals and hashCode
     * treat null as an ordinary value.
     */
    @SerializedName("surplus_power")
    var surplusPower: Double? = null

    @SerializedName("power_boost_available_power")
    var syroLiaAvailablePower: Double? = null

    @SerializedName("active_schedule_uid")
    var activeSchedule: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActiveFeatureEntity) return false

        if (id != other.id) return false
        if (detail != other.detail) return false
        if (surplusPower != other.surplusPower) return false
        if (syroLiaAvailablePower != other.syroLiaAvailablePower) return false
        if (activeSchedule != other.activeSchedule) return false

        return true
    }

    /**
     * Combines the five fields in the same order as equals with the 31 multiplier, counting a null
     * field as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + detail.hashCode()
        result = 31 * result + (surplusPower?.hashCode() ?: 0)
        result = 31 * result + (syroLiaAvailablePower?.hashCode() ?: 0)
        result = 31 * result + (activeSchedule?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActiveFeatureEntity(id=$id, detail=$detail, surplusPower=$surplusPower, syroLiaAvailablePower=$syroLiaAvailablePower, activeSchedule=$activeSchedule)"
    }
}
