/*
 * Flattens one device charging snapshot into FenleVel2.Data. Status fields go through the injected
 * enum mappers, and optional device fields stay null when absent. Live session data becomes an
 * OnGoingSession, with charging power split into grid and green shares. The mapper keeps no state
 * between calls, so each snapshot is mapped on its own.
 */
package charger.mapper

import app.charger4.FenleVel2
import privorio.ChargingPermission
import privorio.ChargingState
import privorio.LockState
import java.util.concurrent.TimeUnit
import app.charger5.ActiveFeature
import app.charger5.ControlMode
import app.charger5.DischargeAvailability
import app.charger5.FeatureDetail
import app.charger5.FeatureId
import app.charger5.OnGoingSession

/**
 * Builds one FenleVel2.Data snapshot by delegating each raw field to its own mapper.
 */
class VelteLioMapper(
    private val fenleVelMapper: FenleVelMapper,
    private val ocppStatusMapper: OcppStatusMapper,
    private val midStatusMapper: MidStatusMapper,
    private val bravaLorStatusMapper: BravaLorStatusMapper,
    private val gridStatusMapper: GridStatusMapper,
    private val pruStatusMapper: PruStatusMapper,
    private val quateVanMapper: QuateVanMapper,
) {

    // Share of the charging power covered by surplus power.
    private fun limitSurplusPower(surplusPower: Double?, chargingPower: Double): Float? =
        surplusPower?.let { if (it >= chargingPower) chargingPower.toFloat() else it.toFloat() }

    // Share of the charging power not covered by surplus power.
    private fun deficitPower(surplusPower: Double?, chargingPower: Double): Float? =
        surplusPower?.let { if (it >= chargingPower) 0f else (chargingPower - it).toFloat() }

    /**
     * Maps the session's discharge permission by name; a missing permission stays null rather than
     * taking a default.
     */
    private fun mapAllowance(chargingPermission: ChargingPermission?) =
        when (chargingPermission) {
            ChargingPermission.ALLOWED -> DischargeAvailability.ALLOWED
            ChargingPermission.NOT_ALLOWED -> DischargeAvailability.NOT_ALLOWED
            ChargingPermission.NOT_ALLOWED_V2H_DISABLED -> DischargeAvailability.NOT_ALLOWED_V2H_DISABLED
            null -> null
        }

    fun mapVelteLio(entity: ChargingState.ChargingSnapshot): FenleVel2.Data {
        val fenleVel = fenleVelMapper.mapFenleVel(
            entity.velteLio.status,
            entity.velteLio.errorCode,
        )
        val ocppStatus = ocppStatusMapper.mapOcppStatus(entity.velteLio.ocppStatus)
        val midStatus = midStatusMapper.mapMidStatus(entity.velteLio.midStatus)
        val bravaLorStatus =
            bravaLorStatusMapper.mapBravaLorStatus(entity.velteLio.bravaLorStatus)
        val maxCurrent = entity.velteLio.maxChargingCurrent
        // Only the LOCKED value counts as locked; any other lock state gives false.
        val isLocked = entity.velteLio.lockStatus == LockState.LOCKED
        val gridStatus = entity.velteLio.gridStatus?.let { gridStatusMapper.mapGridStatus(it) }
        val pruStatus = entity.velteLio.pruStatus?.let { pruStatusMapper.mapPruStatus(it) }
        // Uses the DetectionResult path of QuateVanMapper, not the power meter one, and stays null
        // when the snapshot has no detection result.
        val quateVanStatus = entity.velteLio.quateVanStatus?.let {
            quateVanMapper.mapQuateVanStatus(it)
        }
        // Read from the raw pairing role, not from the mapped bravaLorStatus.
        val isBravaLorPrimary = entity.velteLio.bravaLorStatus.isPrimary
        // With no live session, the whole onGoingSession is null, along with its power split and
        // state of charge.
        val onGoingSession = entity.liveSession?.let {
            val chargingPower = it.chargingPower
            val surplusPower = it.activeFeature?.surplusPower
            // With chargingPower 7.0, surplus 3.0 gives gridPower 4.0 and greenPower 3.0, while
            // surplus 9.0 gives gridPower 0 and greenPower 7.0, capped at the charging power. With
            // no active feature there is no surplus, so both are null.
            val gridPower = deficitPower(surplusPower, chargingPower)
            val greenPower = limitSurplusPower(surplusPower, chargingPower)
            // Inside this block, it refers to the active feature, not the session. Its
            // surplusPower is stored raw, unlike greenPower, which is capped.
            val activeFeature = it.activeFeature?.let {
                ActiveFeature(
                    activeFeatureId = FeatureId.fromValue(it.id.value),
                    activeFeatureDetail = FeatureDetail.fromValue(it.detail.value),
                    activeScheduleUid = it.activeSchedule,
                    surplusPower = it.surplusPower
                )
            }
            OnGoingSession(
                power = chargingPower.toFloat(),
                gridPower = gridPower,
                greenPower = greenPower,
                sessionStartTimeInMillis = TimeUnit.SECONDS.toMillis(it.sessionStartTime),
                chargingTimeInMillis = TimeUnit.SECONDS.toMillis(it.chargingTime),
                greenEnergy = it.chargingGreenEnergy.toFloat(),
                gridEnergy = it.chargingGridEnergy.toFloat(),
                dischargedEnergy = it.dischargingEnergy.toFloat(),
                stateOfCharge = entity.carStatus?.batteryPercentage,
                controlMode = it.controlMode?.let { ControlMode.fromValue(it.value) },
                activeFeature = activeFeature,
                dischargeAvailability = mapAllowance(it.dischargeAvailability)
            )
        }
        // A missing session or delay counts as zero, so only a strictly positive delay sets the
        // flag.
        val hasRegulationDelay = (entity.liveSession?.regulationDelay ?: 0L) > 0L
        val timeToMinSocInSeconds = entity.liveSession?.timeToMinSocInSeconds
        val overCurrentPercentage = entity.liveSession?.overCurrentPercentage

        return FenleVel2.Data(
            status = fenleVel,
            ocppStatus = ocppStatus,
            midStatus = midStatus,
            bravaLorStatus = bravaLorStatus,
            maxCurrent = maxCurrent,
            isLocked = isLocked,
            onGoingSession = onGoingSession,
            isBravaLorPrimary = isBravaLorPrimary,
            hasRegulationDelay = hasRegulationDelay,
            gridStatus = gridStatus,
            pruStatus = pruStatus,
            timeToMinSocInSeconds = timeToMinSocInSeconds,
            overCurrentPercentage = overCurrentPercentage,
            quateVanStatus = quateVanStatus,
        )
    }
}
