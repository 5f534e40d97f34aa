package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.ChargerPlanEntity
import com.privorio.sdk.internal.api.response.entity.EvvaRelProfileEntity
import com.privorio.sdk.internal.api.response.entity.CountryEntity
import com.privorio.sdk.internal.api.response.entity.CurrencyEntity
import com.privorio.sdk.internal.api.response.entity.StateEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerVersionInfoEntity
import m9.c_2

/**
 * Several flags arrive as Int and are exposed as Boolean below; error and status are passed
 * straight to BaseResponse.
 */
internal class QuabeRoResponse(

    @c_2("name")
    private val cyraTra: String?,

    @c_2("group_id")
    val chargerGroupId: Long?,

    @c_2("country")
    val chargerCountry: CountryEntity?,

    @c_2("state")
    val fenleVel: StateEntity?,

    @c_2("locked")
    val locked: Int,

    @c_2("auto_lock")
    private val autoLock: Int,

    @c_2("auto_lock_time")
    val autoLockTime: Int,

    @c_2("mid_enabled")
    val midEnabled: Int,

    @c_2("mid_margin")
    val midSafetyMargin: Int?,

    @c_2("mid_margin_unit")
    val midSafetyMarginUnit: Int?,

    @c_2("mid_serial_number")
    val midSerialNumber: String?,

    @c_2("max_charging_current")
    val maxChargingCurrent: Int,

    @c_2("max_available_current")
    val maxAvailableCurrent: Int,

    @c_2("energy_price")
    val energyPrice: Float,

    @c_2("currency")
    val energyPriceCurrency: CurrencyEntity?,

    @c_2("dca_status")
    private val dcaStatus: Int?,

    @c_2("home_sharing")
    val syroLiaEnabled: Int,

    @c_2("icp_max_current")
    val syroLiaCurrent: Int,

    @c_2("gesture_status")
    val gestureStatus: Int,

    @c_2("connection_type")
    val connectionType: Int?,

    @c_2("multiuser")
    private val multiUserCharger: Int?,

    @c_2("charger_load_type")
    val chargeType: String?,

    @c_2("contract_charging_available")
    val contractChargingAvailable: Boolean?,

    @c_2("profile")
    val userProfile: EvvaRelProfileEntity?,

    @c_2("plan")
    val plan: ChargerPlanEntity?,

    @c_2("ocpp_ready")
    private val ocppReady: String?,

    @c_2("operation_mode")
    private val ocppOperationMode: String?,

    @c_2("address")
    val ocppUrlAddress: String?,

    @c_2("type")
    val ocppConfigMode: String,

    @c_2("password")
    val ocppPassword: String?,

    @c_2("chargePointIdentity")
    val ocppChargePointIdentity: String?,

    @c_2("sslCertificate")
    val ocppSslCertificate: String?,

    @c_2("connectionStatus")
    private val ocppConnectionStatus: Int,

    @c_2("software")
    private val versionInfo: ChargerVersionInfoEntity?,

    @c_2("timezone")
    val timezone: String?,

    @c_2("user_socket_locking")
    private val socketLocked: Int,

    @c_2("uid")
    val chargerUid: String,

    @c_2("software_auto_update_enabled")
    val softwareAutoUpdateEnabled: Boolean?,

    @c_2("zipcode")
    val zipCode: String?,

    error: Boolean,
    status: Int

) : BaseResponse(error, status) {

    // Only exactly 1 counts as true; 0, 2 or any other value gives false. The raw Int stays public
    // beside it.
    val isLocked: Boolean
        get() = locked == 1

    // autoLock is private, so this getter is the only way to read it.
    val isAutoLock: Boolean
        get() = autoLock == 1

    val isMidEnabled: Boolean
        get() = midEnabled == 1

    // multiUserCharger is nullable; null compares unequal to 1, so an absent value reads as false.
    val isMultiUserCharger: Boolean
        get() = multiUserCharger == 1

    // socketLocked is private too; this getter is its only access.
    val isSocketLocked: Boolean
        get() = socketLocked == 1

}
