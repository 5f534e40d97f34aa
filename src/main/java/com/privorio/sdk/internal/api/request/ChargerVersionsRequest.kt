/*
 * Gson request body reporting the charger's firmware, software and database versions as strings.
 * It also carries three nullable integer settings, core_freq, gpu_mem and start_x.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class ChargerVersionsRequest(
    @SerializedName(value = "ct_fw_version") val firmwareVersion: String,
    @SerializedName(value = "software_version") val softwareVersion: String,
    @SerializedName(value = "db_version") val dbVersion: String,
    @SerializedName(value = "core_freq") val coreFreq: Int?,
    @SerializedName(value = "gpu_mem") val gpuMem: Int?,
    @SerializedName(value = "start_x") val startX: Int?,
)
