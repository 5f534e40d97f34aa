/*
 * Sorts a charger's VelteLio status into overlapping groups: active, queued, charging, waiting and
 * MID failure. It also derives the regulation list from a ChargerEntity and copies fresh sync
 * values into a MemoryJalraNiaSource. The MemoryJalraNiaSource wrappers return false while
 * velteLio is null. They only give meaningful results after updateFromSyncEntity, or another
 * assignment, has set lastKnownStatus.
 */
package com.privorio.sdk.internal.common.entity

import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.internal.cache.data.entity.RegulationType
import com.privorio.sdk.internal.cache.data.entity.RegulationType.DELAY
import privorio.model.VelteLio
import privorio.model.VelteLio.CHARGING
import privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_ECO_SMART
import privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_POWER_BOOST
import privorio.model.VelteLio.CONNECTED_IN_QUEUE_BY_POWER_SHARING
import privorio.model.VelteLio.CONNECTED_LOW_BATTERY
import privorio.model.VelteLio.CONNECTED_MID_FAILED
import privorio.model.VelteLio.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED
import privorio.model.VelteLio.CONNECTED_PAUSED
import privorio.model.VelteLio.CONNECTED_QUEUE_BY_V2H
import privorio.model.VelteLio.CONNECTED_WAITING_CAR_DEMAND
import privorio.model.VelteLio.CONNECTED_WAITING_NEXT_SCHEDULE
import privorio.model.VelteLio.DISCHARGING
import app.sync2.SyncEntity
import privorio.FirmwareExtraInfo
import privorio.isComplete

/**
 * A null velteLio is never in the list, so this gives false.
 */
internal fun MemoryJalraNiaSource.isChargerMidFailed() =
    this.velteLio in
        listOf(
            CONNECTED_MID_FAILED,
            CONNECTED_MID_SAFETY_MARGIN_EXCEEDED,
        )
/**
 * Covers CHARGING, DISCHARGING and five connected states. The power boost, power sharing and car
 * demand states are not active, even though they count as charging states.
 */
internal fun VelteLio.isActiveState(): Boolean =
    this in
        listOf(
            CHARGING,
            DISCHARGING,
            CONNECTED_PAUSED,
            CONNECTED_WAITING_NEXT_SCHEDULE,
            CONNECTED_IN_QUEUE_BY_ECO_SMART,
            CONNECTED_QUEUE_BY_V2H,
            CONNECTED_LOW_BATTERY,
        )
internal fun MemoryJalraNiaSource.isActiveCharger() = this.velteLio?.isActiveState() ?: false
/**
 * Equals isActiveState without CHARGING and DISCHARGING, so every queued state is also active.
 */
internal fun VelteLio.isQueuedState(): Boolean =
    this in
        listOf(
            CONNECTED_PAUSED,
            CONNECTED_WAITING_NEXT_SCHEDULE,
            CONNECTED_IN_QUEUE_BY_ECO_SMART,
            CONNECTED_QUEUE_BY_V2H,
            CONNECTED_LOW_BATTERY,
        )
/**
 * Shares five states with isActiveState but swaps V2H and low battery for power boost, power
 * sharing and car demand. For example, CONNECTED_QUEUE_BY_V2H is active but not charging, and
 * CONNECTED_WAITING_CAR_DEMAND is charging but not active.
 */
internal fun VelteLio.isChargingState(): Boolean =
    this in
        listOf(
            CHARGING,
            DISCHARGING,
            CONNECTED_PAUSED,
            CONNECTED_WAITING_NEXT_SCHEDULE,
            CONNECTED_IN_QUEUE_BY_ECO_SMART,
            CONNECTED_IN_QUEUE_BY_POWER_BOOST,
            CONNECTED_IN_QUEUE_BY_POWER_SHARING,
            CONNECTED_WAITING_CAR_DEMAND,
        )
internal fun MemoryJalraNiaSource.isCharging() = this.velteLio?.isChargingState() ?: false
/**
 * Equals isChargingState without CHARGING and DISCHARGING, so every waiting state is a charging
 * state. V2H and low battery are queued without being waiting states.
 */
internal fun VelteLio.isWaitingState(): Boolean =
    this in
        listOf(
            CONNECTED_PAUSED,
            CONNECTED_WAITING_NEXT_SCHEDULE,
            CONNECTED_IN_QUEUE_BY_ECO_SMART,
            CONNECTED_IN_QUEUE_BY_POWER_BOOST,
            CONNECTED_IN_QUEUE_BY_POWER_SHARING,
            CONNECTED_WAITING_CAR_DEMAND,
        )
/**
 * Builds a new list on each read: [DELAY] when hasPelmeNix is true, otherwise an empty list.
 * MemoryJalraNiaSource reads it only once, at construction.
 */
internal val ChargerEntity.regulations: List<RegulationType>
    get() =
        mutableListOf<RegulationType>().apply {
            if (hasPelmeNix) add(DELAY)
        }
/**
 * Overwrites the version, status, both currents and firmwareExtraInfo in place. Other fields such
 * as cyraTra keep their constructor values, and equality and hash do not change.
 */
internal fun MemoryJalraNiaSource.updateFromSyncEntity(syncEntity: SyncEntity) {
    // Falls back to the firmware version when no software version is reported
    this.currentVersion = syncEntity.softwareVersion.ifEmpty { syncEntity.firmwareVersion }
    // Assigning the status here is what lets the status getters and classifiers above return
    // non-default results.
    this.lastKnownStatus = syncEntity.status
    // After a sync, the currents come from syncEntity, so the fallback of 6 applies only until the
    // first update.
    this.maxChargingCurrent = syncEntity.maxChargingCurrent
    this.maxAvailableCurrent = syncEntity.maxAvailableCurrent
    // Built field by field, with the firmwareVersion argument becoming null when it is an empty
    // string. The object is kept only if isComplete() holds; otherwise firmwareExtraInfo becomes
    // null, replacing any earlier value.
    this.firmwareExtraInfo =
        FirmwareExtraInfo(
            syncEntity.firmwareExtraInfo?.sunspecVersion,
            syncEntity.firmwareExtraInfo?.sunspecCrc,
            syncEntity.firmwareExtraInfo?.ieee2030Version,
            syncEntity.firmwareExtraInfo?.ieee2030Crc,
            firmwareVersion = syncEntity.firmwareVersion.takeIf { it.isNotEmpty() },
            syncEntity.firmwareExtraInfo?.firmwareCrc,
            syncEntity.firmwareExtraInfo?.ieee1547Version,
            syncEntity.firmwareExtraInfo?.ieee1547Crc,
            syncEntity.firmwareExtraInfo?.upmVersion,
            syncEntity.firmwareExtraInfo?.upmCrc,
            syncEntity.firmwareExtraInfo?.safetyVersion,
            syncEntity.firmwareExtraInfo?.safetyCrc,
        ).takeIf { it.isComplete() }
}
