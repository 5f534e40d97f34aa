/*
 * Converts charger live-data payloads into domain models: active features, real-time hardware
 * status, live charging sessions and car battery status. The payloads come in two parallel entity
 * families, one imported from the bapi package and one from the SDK package, and each mapping has
 * one overload or twin method per family. The session mappers call the feature mappers for the
 * nested active feature and toAllowedState for discharge availability. Integer codes are decoded
 * through the enum companions' fromValue and fromCode. The class has no fields, so calls can
 * happen in any order, but toStatusBundle reads the clock: with sessionTime 90, it subtracts 90000
 * ms from the time of the call.
 */
package app.mapping

import app.datetime.DateUtils
import app.util5.toInt
import bapi.response.entity.ActiveFeatureEntity2
import bapi.response.entity.LiveSessionEntity as LiveSessionEntity2
import bapi.response.entity.CalneTixEntity as CalneTixEntity2
import com.privorio.sdk.internal.api.response.entity.ActiveFeatureEntity
import com.privorio.sdk.internal.api.response.entity.LiveSessionEntity
import com.privorio.sdk.internal.api.response.entity.CalneTixEntity
import privorio.ActivationState
import privorio.PrivorioCarStatus as CarStatus
import privorio.ChargeLimitReason
import privorio.PrivorioChargerActiveFeature as ChargerActiveFeature
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.ChargingState as VelteLioUpdate
import privorio.ChargingMode
import privorio.ChargingMode2
import privorio.ChargingPermission
import privorio.ConnectionState
import privorio.DetectionResult
import privorio.GridAvailability
import privorio.LockState
import privorio.MidStatus
import privorio.PairingRole
import privorio.PrivorioVelteLio
import privorio.PrivorioVelteLioRealtime

// ----------------------------------------------------------------------
// Low-level raw DTO decoding helpers  (convert Int‑codes → enums)
// ----------------------------------------------------------------------

/**
 * Maps the live‑data payloads returned by the backend to domain models.
 */
class EntityMapper {

    /**
     * Decodes the discharge availability code. A null code, or any code other than 0, 1 or 2,
     * gives null; for example, 3 gives null. The session then carries no permission at all rather
     * than a default, so callers must handle a null dischargeAvailability.
     */
    private fun toAllowedState(code : Int?) : ChargingPermission? =
        when(code){
            // These numbers are the backend's wire codes, so changing one changes the meaning of
            // every mapped session.
            0    -> ChargingPermission.ALLOWED
            1    -> ChargingPermission.NOT_ALLOWED
            // The V2H-disabled case keeps its own value instead of folding into NOT_ALLOWED, so
            // callers can tell why discharging is refused.
            2    -> ChargingPermission.NOT_ALLOWED_V2H_DISABLED
            else -> null
        }




    /**
     * Maps the bapi feature entity, whose fields are named feature, featureDetail and
     * activeScheduleUid. Apart from those names it matches toActiveFeature, which the SDK entity
     * uses. The mode and limit-reason codes go through fromValue, and the power values and
     * schedule id are copied unchanged. toChargingSession(LiveSessionEntity2) calls it for the
     * nested active feature.
     */
    fun toFeatureEntity(entity: ActiveFeatureEntity2) =
        ChargerActiveFeature(

            id =ChargingMode.fromValue(entity.feature) ,
            detail = ChargeLimitReason.fromValue(entity.featureDetail) ,
            surplusPower = entity.surplusPower,
            activeSchedule = entity.activeScheduleUid,
            syroLiaAvailablePower = entity.syroLiaAvailablePower

        )

    /**
     * SDK counterpart of toFeatureEntity, called by toChargingSession(LiveSessionEntity). Any
     * change to ChargerActiveFeature needs both methods updated the same way, or the two entity
     * families will produce different results.
     */
    fun toActiveFeature(entity: ActiveFeatureEntity) =
        ChargerActiveFeature(

            id =ChargingMode.fromValue(entity.id) ,
            detail = ChargeLimitReason.fromValue(entity.detail) ,
            surplusPower = entity.surplusPower,
            activeSchedule = entity.activeSchedule,
            syroLiaAvailablePower = entity.syroLiaAvailablePower

        )


    /**
     * Hardware‑level snapshot of the charger.
     */
    fun toStatus(entity: CalneTixEntity2) :  PrivorioVelteLioRealtime =
        PrivorioVelteLioRealtime(
            status   = ChargerMapper.toFenleVelFromCode(entity.status),
            bravaLorStatus = PairingRole.fromValue(entity.bravaLorStatus),
            midStatus          = MidStatus.fromValue(entity.midStatus),
            ocppStatus         = ActivationState.fromCode(entity.ocppStatus),
            lockStatus           = LockState.fromValue(entity.lockStatus),
            maxChargingCurrent  = entity.maxChargingCurrent,
            maxAvailableCurrent = entity.maxAvailableCurrent,
            quateVanStatus     = DetectionResult.fromCode(entity.quateVanStatus),
            gridStatus         = GridAvailability.fromValue(entity.grid?.status),
            pruStatus          = ConnectionState.fromValue(entity.pru?.status),
            errorCode    = entity.errorCode ?: 0,
        )

    /**
     * Differs from toStatus in two ways. isLocked is converted with toInt before LockState.fromValue.
     * The grid and PRU holders are gridStatus/pruStatus. A missing holder passes null to fromCode,
     * and a null errorCode becomes 0.
     */
    fun toRealtimeStatus(entity: CalneTixEntity):PrivorioVelteLioRealtime =
        PrivorioVelteLioRealtime(
            status   = ChargerMapper.toFenleVelFromCode(entity.velteLio),
            bravaLorStatus = PairingRole.fromValue(entity.bravaLorStatus),
            midStatus          = MidStatus.fromValue(entity.midStatus),
            ocppStatus         = ActivationState.fromCode(entity.ocppStatus),
            lockStatus           = LockState.fromValue(entity.isLocked.toInt()),
            maxChargingCurrent  = entity.maxChargingCurrent,
            maxAvailableCurrent = entity.maxAvailableCurrent,
            quateVanStatus     = DetectionResult.fromCode(entity.quateVanStatus),
            gridStatus         = GridAvailability.fromValue(entity.gridStatus?.status),
            pruStatus          = ConnectionState.fromValue(entity.pruStatus?.status),
            errorCode    = entity.errorCode ?: 0,
        )



    /**
     * Splits a [PrivorioVelteLio] into its real‑time status, live session
     * and car status. The session start is derived from the current time minus
     * the session duration.
     */
    fun toStatusBundle(status: PrivorioVelteLio): VelteLioUpdate.ChargingSnapshot =
        VelteLioUpdate.ChargingSnapshot(
             PrivorioVelteLioRealtime(
                    status   = status.state,
                    bravaLorStatus = status.bravaLorStatus,
                    midStatus          = status.midStatus,
                    ocppStatus         = status.ocppStatus,
                    lockStatus           = LockState.fromValue(status.isLocked.toInt()),
                    maxChargingCurrent  = status.maxChargingCurrent,
                    maxAvailableCurrent = status.maxAvailableCurrent,
                    quateVanStatus     = null,
                    gridStatus         = null,
                    pruStatus          = null,
                    errorCode    = 0,
             ) ,
            ChargerLiveSession(
                userId           = status.userId,
                sessionStartTime = DateUtils.currentDateTime()
                    .minusMillis(status.sessionTime * 1000).millis,
                chargingPower          = status.chargingPower.toDouble(),
                chargingEnergy         = status.chargingAddedEnergy.toDouble(),
                chargingGridEnergy = status.chargingGridEnergy.toDouble(),
                chargingGreenEnergy   = status.chargingGreenEnergy.toDouble(),
                dischargingEnergy     = status.dischargedEnergy.toDouble(),
                regulationDelay  = status.regulationDelay.toLong(),
                chargingTime      = status.sessionTime,
                dischargingTime     = 0L,
                controlMode      = null,
                activeFeature    = null,
                timeToMinSocInSeconds     = 0L,
                overCurrentPercentage      = null,
                dischargeAvailability = null,
            ),
            CarStatus(status.batteryPercentage)
        )




    /**
     * Session-level summary: battery SOC only.
     */

    fun toSessionId(entity: LiveSessionEntity2): CarStatus = CarStatus(entity.batteryPercentage)
    /**
     * Like the overload above, it returns only a car status built from batteryPercentage, not an
     * id. Kotlin picks the overload from the static type of the argument, so the two session
     * entity types never collide.
     */
    fun toSessionId(entity: LiveSessionEntity): CarStatus = CarStatus(entity.batteryPercentage)


    /**
     * Full current‑session snapshot – userId, energy counters, delays, etc.
     */

    fun toChargingSession(entity: LiveSessionEntity2) : ChargerLiveSession =
        ChargerLiveSession(
            userId                = entity.userId,
            sessionStartTime = entity.startTime,
            chargingPower          = entity.chargingPower,
            chargingEnergy         = entity.chargingEnergy,
            chargingGridEnergy = entity.chargingGridEnergy,
            chargingGreenEnergy   = entity.chargingGreenEnergy,
            dischargingEnergy     = entity.dischargingEnergy,
            regulationDelay  = entity.regulationDelay,
            chargingTime      = entity.chargingTime,
            dischargingTime     = entity.dischargingTime,
            controlMode      = entity.controlMode?.let { ChargingMode2.fromValue(it) },
            activeFeature    = entity.activeFeature?.let { toFeatureEntity(it)},
            timeToMinSocInSeconds     = entity.timeToMinSocInSeconds,
            overCurrentPercentage      = entity.overCurrentPercentage,
            dischargeAvailability = toAllowedState(entity.dischargeAvailability),
        )

    /**
     * SDK overload of the session mapping. It passes userId by position and names the rest, so it
     * depends on userId being the first ChargerLiveSession constructor parameter. A null
     * controlMode or activeFeature stays null through ?.let, and neither ChargingMode2.fromValue
     * nor toActiveFeature is called in that case. It differs from the bapi overload only in the
     * feature mapper it uses.
     */
    fun toChargingSession(entity: LiveSessionEntity) : ChargerLiveSession =
        ChargerLiveSession(entity.userId,
            sessionStartTime = entity.startTime,
            chargingPower          = entity.chargingPower,
            chargingEnergy         = entity.chargingEnergy,
            chargingGridEnergy = entity.chargingGridEnergy,
            chargingGreenEnergy   = entity.chargingGreenEnergy,
            dischargingEnergy     = entity.dischargingEnergy,
            regulationDelay  = entity.regulationDelay,
            chargingTime      = entity.chargingTime,
            dischargingTime     = entity.dischargingTime,
            controlMode      = entity.controlMode?.let { ChargingMode2.fromValue(it) },
            activeFeature    = entity.activeFeature?.let { toActiveFeature(it)},
            timeToMinSocInSeconds     = entity.timeToMinSocInSeconds,
            overCurrentPercentage      = entity.overCurrentPercentage,
            dischargeAvailability = toAllowedState(entity.dischargeAvailability),
        )


}
