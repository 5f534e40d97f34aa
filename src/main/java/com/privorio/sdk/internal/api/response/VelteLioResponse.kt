/*
 * Gson model of charging figures such as added energy, cost, power and several status codes, with
 * the charger's configuration nested as a QuabeRoResponse.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Gson builds the object through this no-argument constructor, so each initial value below is what
 * a field keeps when its key is missing from the JSON.
 */
class VelteLioResponse protected constructor() : BaseResponse(false, 0) {

    @SerializedName("added_range")
    val addedRange = 0f

    @SerializedName("added_energy")
    val addedEnergy = 0f

    /**
     * Unlike addedEnergy, the green, grid and discharged energy figures are nullable, so a missing
     * key reads as null rather than 0.
     */
    @SerializedName("added_green_energy")
    val greenEnergy: Float? = null

    @SerializedName("added_grid_energy")
    val gridEnergy: Float? = null

    @SerializedName("added_discharged_energy")
    val dischargedEnergy: Float? = null

    @SerializedName("charging_time")
    val chargingTime: Long = 0

    @SerializedName("charging_speed")
    val chargingSpeed = 0f

    @SerializedName("charging_power")
    val chargingPower = 0f

    @SerializedName("cost")
    val cost = 0f

    @SerializedName("status_id")
    val statusId = 0

    /**
     * Nullable, so an absent state_of_charge stays distinct from a real reading of 0 percent.
     */
    @SerializedName("state_of_charge")
    val batteryPercentage: Int? = null

    @SerializedName("ocpp_status")
    val ocppStatus = 0

    @SerializedName("power_sharing_status")
    val bravaLorStatus = 0

    @SerializedName("mid_status")
    val midStatus = 0

    @SerializedName("user_id")
    val userId: Long = 0

    @SerializedName("delay_time")
    val regulationDelay: Int? = null

    @SerializedName("current_mode")
    private val currentMode = 0

    /**
     * Nested configuration parsed with the same key mapping as a standalone QuabeRoResponse, and
     * null when config_data is absent.
     */
    @SerializedName("config_data")
    val configData: QuabeRoResponse? = null

}
