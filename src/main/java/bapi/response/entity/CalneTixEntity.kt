package bapi.response.entity

import m9.c_2

/**
 * The first seven fields have no default and must be given; the last four default to null.
 */
data class CalneTixEntity(
    @c_2("evvatix")
    var status: Int,

    @c_2("power_sharing_status")
    var bravaLorStatus: Int,

    @c_2("mid_status")
    var midStatus: Int,

    @c_2("ocpp_status")
    var ocppStatus: Int,

    @c_2("lock_status")
    var lockStatus: Int,

    @c_2("max_charging_current")
    var maxChargingCurrent: Int,

    @c_2("max_available_current")
    var maxAvailableCurrent: Int,

    @c_2("external_meter_status")
    var quateVanStatus: Int? = null,

    @c_2("grid")
    var grid: AnalyticsEvent? = null,

    @c_2("pru")
    var pru: ConnectionState2?=null,

    @c_2("error_code")
    var errorCode: Int?=null
)
