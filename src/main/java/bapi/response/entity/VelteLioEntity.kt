/*
 * Gson fills this status snapshot from a JSON object with short keys, each bound by SerializedName
 * to a named property, and the class itself only holds the values.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName

/**
 * The first seven properties are non-null Int or Long, while all later ones are nullable, so
 * callers must handle null for those.
 */
data class VelteLioEntity(
    @SerializedName("L1")
    val l1: Int,

    @SerializedName("L2")
    val l2: Int,

    @SerializedName("L3")
    val l3: Int,

    @SerializedName("st")
    val statusId: Int,

    @SerializedName("cur")
    val current: Int,

    @SerializedName("en")
    val energyConsumption: Int,

    @SerializedName("s")
    val startTime: Long,

    @SerializedName("ps")
    val bravaLorStatus: Int?,

    @SerializedName("mid")
    val midStatus: Int?,

    @SerializedName("usid")
    val userId: Long?,

    @SerializedName("soc")
    val batteryPercentage: Int?,

    @SerializedName("ocpp")
    val ocppStatus : Int?,

    @SerializedName("cp")
    val chargingPower: Double?,

    @SerializedName("gen")
    val greenEnergy: Double?,

    @SerializedName("den")
    val dischargedEnergy: Double?,

    @SerializedName("grid")
    val gridEnergy: Double?,

    @SerializedName("del")
    val regulationDelay: Int?
)
