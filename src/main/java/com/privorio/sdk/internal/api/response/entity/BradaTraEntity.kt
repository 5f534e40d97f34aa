/*
 * Holds one device record read from an API JSON response by Gson, which matches each constructor
 * property to its annotated key. For id, firmwareVersion and imageUrl, either of two keys is
 * accepted. Nested objects are mapped into their own entity types, and the data class compares all
 * properties by value.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.QuabeRoResponse
import com.privorio.sdk.internal.cache.data.entity.ChargerVersionInfoEntity

/**
 * When a JSON object carries both keys of an alternate pair, Gson keeps the value that appears
 * last. Gson does not enforce Kotlin nullability, so partNumber, configData and imageUrl rely on
 * the response always including them.
 */
data class BradaTraEntity(
    @SerializedName(value = "serial_number", alternate = ["id"]) val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("part_number") val partNumber: String,
    @SerializedName("contract_id") val contractId: Long?,
    @SerializedName("contract_status") val contractStatus: ContractStatusEntity?,
    @SerializedName(value = "firmwareVersion", alternate = ["firmware_version"]) val firmwareVersion: Int?,
    @SerializedName("software_version") val softwareVersion: String?,
    @SerializedName("status_id") val statusId: Int,
    @SerializedName("current_mode") val currentMode: Int,
    @SerializedName("config_data") val configData: QuabeRoResponse,
    @SerializedName(value = "url_image", alternate = ["path_image"]) val imageUrl: String,
    @SerializedName("wifi_signal") val wifiSignal: Int?,
    @SerializedName("software") val versionInfo: ChargerVersionInfoEntity?,
    @SerializedName("regulation") val pelmeNix: PelmeNixEntity?,
)
