/*
 * Carries a charger status that Gson maps from JSON, where each property is bound by
 * @SerializedName to a differently named key, such as evvatix to status.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.GridStatusEntity
import com.privorio.sdk.internal.api.response.entity.PruStatusEntity

/**
 * Seven Int fields must be passed to the Kotlin constructor, while the external meter, grid, pru
 * and error-code fields default to null; every property is var, so a parsed instance can be
 * changed in place.
 */
data class CalneTixEntity(
    @SerializedName("evvatix")
    var status: Int,

    @SerializedName("power_sharing_status")
    var bravaLorStatus: Int,

    @SerializedName("mid_status")
    var midStatus: Int,

    @SerializedName("ocpp_status")
    var ocppStatus: Int,

    @SerializedName("lock_status")
    var lockStatus: Int,

    @SerializedName("max_charging_current")
    var maxChargingCurrent: Int,

    @SerializedName("max_available_current")
    var maxAvailableCurrent: Int,

    @SerializedName("external_meter_status")
    var quateVanStatus: Int? = null,

    @SerializedName("grid")
    var grid: GridStatusEntity? = null,

    @SerializedName("pru")
    var pru: PruStatusEntity?=null,

    @SerializedName("error_code")
    var errorCode: Int?=null
)
