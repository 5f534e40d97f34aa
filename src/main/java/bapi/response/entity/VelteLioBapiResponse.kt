/*
 * Describes one charging-status snapshot that kotlinx.serialization decodes from short JSON keys.
 * The three phase values, status, current, energy and start time are required, and the other ten
 * fields fall back to null when their key is absent. Equality, hashing and the text form each walk
 * all seventeen properties in declaration order, so a field added to the constructor must be added
 * to all three to keep equal objects hashing alike.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the ten trailing parameters have defaults, decoding accepts input without their keys. A
 * missing key among the first seven makes decoding fail with a SerializationException.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.VelteLioBapiResponse")
class VelteLioBapiResponse(
    @SerialName("L1")
    val phaseL1: Int,
    @SerialName("L2")
    val phaseL2: Int,
    @SerialName("L3")
    val phaseL3: Int,
    @SerialName("st")
    val statusId: Int,
    @SerialName("cur")
    val current: Int,
    @SerialName("en")
    val energyConsumption: Int,
    @SerialName("s")
    val startTime: Long,
    @SerialName("ps")
    val bravaLorStatus: Int? = null,
    @SerialName("mid")
    val midStatus: Int? = null,
    @SerialName("usid")
    val userId: Long? = null,
    @SerialName("soc")
    val batteryPercentage: Int? = null,
    @SerialName("ocpp")
    val ocppStatus: Int? = null,
    @SerialName("cp")
    val chargingPower: Double? = null,
    @SerialName("gen")
    val greenEnergy: Double? = null,
    @SerialName("den")
    val dischargedEnergy: Double? = null,
    @SerialName("grid")
    val gridEnergy: Double? = null,
    @SerialName("del")
    val regulationDelay: Int? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VelteLioBapiResponse) return false

        // The non-null Int and Long fields are compared by value first, then the nullable ones,
        // where null matches only null.
        if (phaseL1 != other.phaseL1) return false
        if (phaseL2 != other.phaseL2) return false
        if (phaseL3 != other.phaseL3) return false
        if (statusId != other.statusId) return false
        if (current != other.current) return false
        if (energyConsumption != other.energyConsumption) return false
        if (startTime != other.startTime) return false
        if (bravaLorStatus != other.bravaLorStatus) return false
        if (midStatus != other.midStatus) return false
        if (userId != other.userId) return false
        if (batteryPercentage != other.batteryPercentage) return false
        if (ocppStatus != other.ocppStatus) return false
        // The Double fields are compared through their nullable type, so two nulls count as equal
        // and a number never equals null.
        if (chargingPower != other.chargingPower) return false
        if (greenEnergy != other.greenEnergy) return false
        if (dischargedEnergy != other.dischargedEnergy) return false
        if (gridEnergy != other.gridEnergy) return false
        if (regulationDelay != other.regulationDelay) return false

        return true
    }

    /**
     * Each step multiplies the running result by 31 before adding the next field, so the same
     * values placed in different fields give different hashes.
     */
    override fun hashCode(): Int {
        var result = phaseL1.hashCode()
        result = 31 * result + phaseL2.hashCode()
        result = 31 * result + phaseL3.hashCode()
        result = 31 * result + statusId.hashCode()
        result = 31 * result + current.hashCode()
        result = 31 * result + energyConsumption.hashCode()
        result = 31 * result + startTime.hashCode()
        // A null field adds 0 but still shifts the result by 31, so it keeps its place in the
        // chain.
        result = 31 * result + (bravaLorStatus?.hashCode() ?: 0)
        result = 31 * result + (midStatus?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (batteryPercentage?.hashCode() ?: 0)
        result = 31 * result + (ocppStatus?.hashCode() ?: 0)
        result = 31 * result + (chargingPower?.hashCode() ?: 0)
        result = 31 * result + (greenEnergy?.hashCode() ?: 0)
        result = 31 * result + (dischargedEnergy?.hashCode() ?: 0)
        result = 31 * result + (gridEnergy?.hashCode() ?: 0)
        result = 31 * result + (regulationDelay?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels the phase fields l1, l2 and l3 rather than using the property names, and absent
     * nullable fields print as null.
     */
    override fun toString(): String {
        return "VelteLioBapiResponse(" +
            "l1=$phaseL1, " +
            "l2=$phaseL2, " +
            "l3=$phaseL3, " +
            "statusId=$statusId, " +
            "current=$current, " +
            "energyConsumption=$energyConsumption, " +
            "startTime=$startTime, " +
            "bravaLorStatus=$bravaLorStatus, " +
            "midStatus=$midStatus, " +
            "userId=$userId, " +
            "batteryPercentage=$batteryPercentage, " +
            "ocppStatus=$ocppStatus, " +
            "chargingPower=$chargingPower, " +
            "greenEnergy=$greenEnergy, " +
            "dischargedEnergy=$dischargedEnergy, " +
            "gridEnergy=$gridEnergy, " +
            "regulationDelay=$regulationDelay" +
            ")"
    }
}
