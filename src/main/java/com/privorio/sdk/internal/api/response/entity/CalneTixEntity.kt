package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * Realtime status of a charger as the cloud reports it. The grid, PRU and external meter fields and
 * the error code may be absent.
 */
data class CalneTixEntity(
    @SerializedName("status") val velteLio: Int,
    @SerializedName("power_sharing_status") val bravaLorStatus: Int,
    @SerializedName("mid_status") val midStatus: Int,
    @SerializedName("ocpp_status") val ocppStatus: Int,
    @SerializedName("locked") val isLocked: Boolean,
    @SerializedName("max_charging_current") val maxChargingCurrent: Int,
    @SerializedName("max_available_current") val maxAvailableCurrent: Int,
    @SerializedName("external_meter_status") val quateVanStatus: Int? = null,
    @SerializedName("grid") val gridStatus: GridStatusEntity? = null,
    @SerializedName("pru") val pruStatus: PruStatusEntity? = null,
    @SerializedName("error_code") val errorCode: Int? = null
)
