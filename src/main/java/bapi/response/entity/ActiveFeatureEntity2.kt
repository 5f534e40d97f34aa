/*
 * Holds one active-feature record that Gson reads from JSON. Each @field:SerializedName puts its
 * snake_case key on the backing field that Gson fills. Equality, hashing and the text form all
 * cover the same five properties, so two records are equal only when every field matches, counting
 * both-null as a match.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName

/**
 * Charger active feature.
 *
 * @property feature active feature id.
 * @property featureDetail active feature detail.
 * @property surplusPower surplus power.
 * @property syroLiaAvailablePower available power for Power Boost.
 * @property activeScheduleUid uid of the active schedule, may be null.
 */
class ActiveFeatureEntity2(
    @field:SerializedName("feature")
    val feature: Int,
    @field:SerializedName("feature_detail")
    val featureDetail: Int,
    @field:SerializedName("surplus_power")
    val surplusPower: Double?,
    @field:SerializedName("power_boost_available_power")
    val syroLiaAvailablePower: Double?,
    @field:SerializedName("active_schedule_uid")
    val activeScheduleUid: String?,
) {

    /**
     * Compares field by field and returns false at the first difference. A nullable field matches
     * only when both sides hold the same value or both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveFeatureEntity2) return false

        if (feature != other.feature) return false
        if (featureDetail != other.featureDetail) return false
        if (surplusPower != other.surplusPower) return false
        if (syroLiaAvailablePower != other.syroLiaAvailablePower) return false
        if (activeScheduleUid != other.activeScheduleUid) return false

        return true
    }

    /**
     * Folds the five fields into a multiply-by-31 chain, with a null counting as 0. For feature 1,
     * detail 2 and the rest null, the steps run 1, 33, 1023, 31713, 983103.
     */
    override fun hashCode(): Int {
        var result = feature.hashCode()
        result = 31 * result + featureDetail.hashCode()
        result = 31 * result + (surplusPower?.hashCode() ?: 0)
        result = 31 * result + (syroLiaAvailablePower?.hashCode() ?: 0)
        result = 31 * result + (activeScheduleUid?.hashCode() ?: 0)
        return result
    }

    /**
     * A null schedule uid prints as the text null.
     */
    override fun toString(): String {
        return "ActiveFeatureEntity(" +
            "id=$feature, " +
            "detail=$featureDetail, " +
            "surplusPower=$surplusPower, " +
            "syroLiaAvailablePower=$syroLiaAvailablePower, " +
            "activeSchedule=${activeScheduleUid.toString()})"
    }
}
