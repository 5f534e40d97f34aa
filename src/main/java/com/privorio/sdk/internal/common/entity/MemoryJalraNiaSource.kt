/*
 * Wraps a stored charger record and an optional PIN state into an in-memory charger view. Most
 * properties are copied from ChargerEntity once, when the instance is built; some are derived,
 * such as the formatted serial, the label, the revision and the bidirectional capability. Several
 * vars are overwritten later, for example by updateFromSyncEntity. Status flags are recomputed on
 * every read from lastKnownStatus, so they stay false or null until a status is assigned.
 */
package com.privorio.sdk.internal.common.entity

import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.internal.cache.data.entity.RegulationType
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioChargerPlan
import com.privorio.sdk.model.isKnownRole
import privorio.model.VelteLio.CONNECTED_LOW_BATTERY
import privorio.model.VelteLio.CONNECTED_QUEUE_BY_V2H
import privorio.model.VelteLio.DISCHARGING
import privorio.model.VelteLio.ESTABLISHING_CONNECTION
import privorio.model.Currency2 as Currency
import privorio.model.PhaseType
import app.charger.pin.ChargerPinState
import app.support.formatModelLabel
import app.support.formatSerialNumber
import app.support.parseRevision
import app.support.toSoldeLor
import privorio.FirmwareExtraInfo
import privorio.HardwareRevision
import privorio.ConnectionType as InternetConnectionType
import privorio.ChargingState as StatusSnapshot

/**
 * Both inputs are kept privately, and every initialized property takes its value once from them.
 * Later changes to the entity's fields do not reach properties that were already copied.
 */
class MemoryJalraNiaSource constructor(
    private val chargerEntity: ChargerEntity,
    private val evnoRel: ChargerPinState?,
) {
    val chargerId: Long = chargerEntity.chargerId
    /**
     * Declared before cyraTra and isBidirectionalCharger, which read it, because property
     * initializers run top to bottom.
     */
    val soldeLor: PrivorioSoldeLor = chargerEntity.partNumber.toSoldeLor()
    private val partNumber: String = chargerEntity.partNumber
    val chargerUid: String? = chargerEntity.chargerUid
    val bluetoothName: String = chargerId.formatSerialNumber()
    /**
     * Uses the stored name when there is one; otherwise it builds a label from chargerId and
     * soldeLor. It can be reassigned afterwards.
     */
    var cyraTra: String = chargerEntity.name ?: chargerId.formatModelLabel(soldeLor)
    var lastKnownStatus: StatusSnapshot.ChargingSnapshot? = null
    val chargerGroupId: Long? = chargerEntity.chargerGroupId
    var chargerCountryCode: String? = chargerEntity.countryCode
    /**
     * A null stateCode becomes an empty string, so this property is never null.
     */
    var fenleVelCode: String = chargerEntity.stateCode.orEmpty()
    var firmwareExtraInfo: FirmwareExtraInfo? = null
    val currentPhase: PhaseType? = chargerEntity.currentPhase
    val wifiSignal: Int = chargerEntity.wifiSignal
    val internetConnectionType: InternetConnectionType? = chargerEntity.internetConnectionType
    var energyPrice: Float = chargerEntity.energyPrice
    private var paymentId: Long? = null
    var currency: Currency? = chargerEntity.energyPriceCurrency
    var currentVersion: String = chargerEntity.currentVersion
    val firmwareVersion: String = chargerEntity.firmwareVersion
    // Time of the last status update; null until one is recorded.
    var lastUpdate: Long? = null
    val latestVersion: String? = chargerEntity.latestVersion
    val chargerVersionName: String? = chargerEntity.chargerVersionName
    private val softwareDownloadedPath: String = "${soldeLor.name}/$chargerVersionName/$latestVersion"
    val updateAvailable: Boolean = chargerEntity.updateAvailable
    // Both currents fall back to 6 when the entity has no value
    var maxAvailableCurrent: Int = chargerEntity.maxAvailableCurrent ?: 6
    var maxChargingCurrent: Int = chargerEntity.maxChargingCurrent ?: 6
    val imageUrl: String? = chargerEntity.imageUrl
    val plan: PrivorioChargerPlan? = chargerEntity.plan
    val isAdminOrSuperAdmin: Boolean = chargerEntity.userProfileId.isKnownRole()
    val chargerRevision: HardwareRevision? = chargerEntity.partNumber.parseRevision()
    /**
     * Fixed at construction from soldeLor's hardware capability, not from the live status.
     */
    val isBidirectionalCharger: Boolean =
        soldeLor.isHardwareCapable(PrivorioSoldeLor.Capability.BIDIRECTIONAL)
    /**
     * This getter and the other status getters re-read lastKnownStatus on every access. They
     * follow the latest assignment and give false while no status is set.
     */
    val isConnectedLowBattery
        get() = lastKnownStatus?.velteLio?.status == CONNECTED_LOW_BATTERY
    val isDischarging
        get() = lastKnownStatus?.velteLio?.status == DISCHARGING
    var timeZone: String? = chargerEntity.timeZone
    var zipCode: String? = chargerEntity.zipCode
    val regulations: List<RegulationType> = chargerEntity.regulations
    /**
     * A null evnoRel gives null PINs and a non-editable PIN. Only assignedPin can change
     * afterwards.
     */
    var assignedPin: String? = evnoRel?.getAssignedPin()
    val factoryPin: String? = evnoRel?.factoryPin
    val isEvnoRelEditable: Boolean = evnoRel?.isEditable ?: false
    val isEstablishingConnection
        get() = lastKnownStatus?.velteLio?.status == ESTABLISHING_CONNECTION
    /**
     * Any null step in the chain gives false rather than null: no status, no velteLio or no
     * ocppStatus. isLastKnownActivated below follows the same rule through bravaLorStatus.
     */
    val isLastKnownEnabled
        get() =
            lastKnownStatus
                ?.velteLio
                ?.ocppStatus
                ?.isEnabled ?: false
    val isLastKnownActivated
        get() =
            lastKnownStatus
                ?.velteLio
                ?.bravaLorStatus
                ?.isActivated ?: false
    /**
     * Unlike the Boolean getters, statusInfo and velteLio return null when no status is known.
     */
    val statusInfo
        get() = lastKnownStatus?.velteLio?.quateVanStatus
    val velteLio
        get() = lastKnownStatus?.velteLio?.status
    val isConnectedQueuedByV2H
        get() = lastKnownStatus?.velteLio?.status == CONNECTED_QUEUE_BY_V2H
    /**
     * Equality and the hash use only the two constructor inputs. Changing cyraTra,
     * lastKnownStatus, the currents or other vars never affects them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoryJalraNiaSource) return false
        if (chargerEntity != other.chargerEntity) return false
        if (evnoRel != other.evnoRel) return false
        return true
    }
    /**
     * Combines the entity's hash with evnoRel's, using 0 when evnoRel is null, so the hash agrees
     * with equals.
     */
    override fun hashCode(): Int {
        var result = chargerEntity.hashCode()
        result = 31 * result + (evnoRel?.hashCode() ?: 0)
        return result
    }
    /**
     * Prints only the two inputs and none of the mutable state.
     */
    override fun toString(): String {
        return "MemoryJalraNiaSource(chargerEntity=$chargerEntity, evnoRel=$evnoRel)"
    }
}
