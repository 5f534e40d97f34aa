/*
 * Gson model of a charger's full configuration, read from one flat JSON object and also nested
 * inside VelteLioResponse under config_data. Flags arrive as raw integers, and five is* properties
 * turn them into booleans by comparing against 1. Private fields such as autoLock,
 * multiUserCharger and socketLocked are reachable from Kotlin only through those properties, and
 * some, like ocppReady or versionInfo, not at all. Nullable fields come out null when their key is
 * absent. The trailing error and status parameters are handed straight to BaseResponse.
 */
package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.ChargerPlanEntity
import com.privorio.sdk.internal.api.response.entity.EvvaRelProfileEntity
import com.privorio.sdk.internal.api.response.entity.CountryEntity
import com.privorio.sdk.internal.api.response.entity.CurrencyEntity
import com.privorio.sdk.internal.api.response.entity.StateEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerVersionInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * This class has no no-argument constructor, so Gson's reflective adapter creates instances
 * without calling this one. As a result only keys present in the JSON are set, and every other
 * field keeps the JVM default of 0, false or null.
 */
class QuabeRoResponse(

    @SerializedName("name")
    private val cyraTra: String?,

    @SerializedName("group_id")
    val chargerGroupId: Long?,

    @SerializedName("country")
    val chargerCountry: CountryEntity?,

    @SerializedName("state")
    val fenleVel: StateEntity?,

    @SerializedName("locked")
    val locked: Int,

    @SerializedName("auto_lock")
    private val autoLock: Int,

    @SerializedName("auto_lock_time")
    val autoLockTime: Int,

    @SerializedName("mid_enabled")
    val midEnabled: Int,

    @SerializedName("mid_margin")
    val midSafetyMargin: Int?,

    @SerializedName("mid_margin_unit")
    val midSafetyMarginUnit: Int?,

    @SerializedName("mid_serial_number")
    val midSerialNumber: String?,

    @SerializedName("max_charging_current")
    val maxChargingCurrent: Int,

    @SerializedName("max_available_current")
    val maxAvailableCurrent: Int,

    @SerializedName("energy_price")
    val energyPrice: Float,

    @SerializedName("currency")
    val energyPriceCurrency: CurrencyEntity?,

    @SerializedName("dca_status")
    private val dcaStatus: Int?,

    @SerializedName("home_sharing")
    val syroLiaEnabled: Int,

    @SerializedName("icp_max_current")
    val syroLiaCurrent: Int,

    @SerializedName("gesture_status")
    val gestureStatus: Int,

    @SerializedName("connection_type")
    val connectionType: Int?,

    @SerializedName("multiuser")
    private val multiUserCharger: Int?,

    @SerializedName("charger_load_type")
    val chargeType: String?,

    @SerializedName("contract_charging_available")
    val contractChargingAvailable: Boolean?,

    @SerializedName("profile")
    val userProfile: EvvaRelProfileEntity?,

    @SerializedName("plan")
    val plan: ChargerPlanEntity?,

    @SerializedName("ocpp_ready")
    private val ocppReady: String?,

    @SerializedName("operation_mode")
    private val ocppOperationMode: String?,

    @SerializedName("address")
    val ocppUrlAddress: String?,

    @SerializedName("type")
    val ocppConfigMode: String,

    @SerializedName("password")
    val ocppPassword: String?,

    @SerializedName("chargePointIdentity")
    val ocppChargePointIdentity: String?,

    @SerializedName("sslCertificate")
    val ocppSslCertificate: String?,

    @SerializedName("connectionStatus")
    private val ocppConnectionStatus: Int,

    @SerializedName("software")
    private val versionInfo: ChargerVersionInfoEntity?,

    @SerializedName("timezone")
    val timezone: String?,

    @SerializedName("user_socket_locking")
    private val socketLocked: Int,

    @SerializedName("uid")
    val chargerUid: String,

    @SerializedName("software_auto_update_enabled")
    val softwareAutoUpdateEnabled: Boolean?,

    @SerializedName("zipcode")
    val zipCode: String?,

    error: Boolean,
    status: Int

) : BaseResponse(error, status) {

    // Only exactly 1 counts as locked, so 0, 2 or any other value gives false.
    val isLocked: Boolean
        get() = locked == 1

    // Reads the private autoLock flag, which is true only for 1, so 0 or any other value means
    // off.
    val isAutoLock: Boolean
        get() = autoLock == 1

    // True only when midEnabled is 1, while midEnabled itself stays public for callers that need
    // the raw integer.
    val isMidEnabled: Boolean
        get() = midEnabled == 1

    // multiUserCharger is nullable, and null == 1 is false, so a missing multiuser key yields
    // false, the same as 0.
    val isMultiUserCharger: Boolean
        get() = multiUserCharger == 1

    // Exposes the private socketLocked value as true only when user_socket_locking is 1.
    val isSocketLocked: Boolean
        get() = socketLocked == 1

}
