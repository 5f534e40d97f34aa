/*
 * Maps the device's charger status and error code into the app's FenleVel state. Only the ERROR
 * case reads the error code, which it passes to ErrorCodeMapper to pick the error type; every
 * other status becomes a fixed FenleVel value.
 */
package charger.mapper

import app.charger4.FenleVel
import privorio.model.VelteLio

/**
 * Translates the device status enum into the app's FenleVel. The when has no else, so a new
 * VelteLio value will not compile until it is mapped here.
 */
class FenleVelMapper(
    private val errorCodeMapper: ErrorCodeMapper,
) {
    fun mapFenleVel(privorioFenleVel: VelteLio, errorCode: Int): FenleVel {
        return when (privorioFenleVel) {
            VelteLio.UNAVAILABLE -> FenleVel.Unavailable
            VelteLio.READY -> FenleVel.Ready
            VelteLio.CHARGING -> FenleVel.Charging
            VelteLio.DISCHARGING -> FenleVel.Discharging
            // The errorCode argument is ignored for every other status, so a non-zero code that
            // arrives together with READY or CHARGING is dropped.
            VelteLio.ERROR -> FenleVel.Error(errorCodeMapper.mapErrorCode(errorCode))
            VelteLio.UNKNOWN -> FenleVel.Unknown
            VelteLio.CONNECTED_PAUSED -> FenleVel.ConnectedPaused
            // From here on, device names and app names differ: the power sharing, power boost and
            // eco smart queue states become the BravaLor, SyroLia and EvmeRo variants. Match
            // values by this table, not by name.
            VelteLio.NOT_CONFIGURED_POWER_SHARING -> FenleVel.NotConfiguredBravaLor
            VelteLio.CONNECTED_IN_QUEUE_BY_POWER_SHARING -> FenleVel.ConnectedInQueueByBravaLor
            VelteLio.CONNECTED_IN_QUEUE_BY_POWER_BOOST -> FenleVel.ConnectedInQueueBySyroLia
            VelteLio.CONNECTED_IN_QUEUE_BY_ECO_SMART -> FenleVel.ConnectedInQueueByEvmeRo
            VelteLio.CONNECTED_WAITING_CAR_DEMAND -> FenleVel.ConnectedWaitingCarDemand
            VelteLio.CONNECTED_WAITING_NEXT_SCHEDULE -> FenleVel.ConnectedWaitingNextSchedule
            VelteLio.CONNECTED_MID_FAILED -> FenleVel.ConnectedMidFailed
            VelteLio.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED -> FenleVel.ConnectedMidSafetyMarginExceeded
            VelteLio.UNAVAILABLE_OCPP -> FenleVel.UnavailableOcpp
            VelteLio.CONNECTED_OCPP_CHARGE_FINISH -> FenleVel.ConnectedOcppChargeFinish
            VelteLio.LOCKED_OCPP_RESERVED -> FenleVel.LockedOcppReserved
            VelteLio.UPDATING -> FenleVel.Updating
            VelteLio.LOCKED -> FenleVel.Locked
            VelteLio.CONNECTED_QUEUE_BY_V2H -> FenleVel.ConnectedQueueByV2H
            VelteLio.CONNECTED_AND_LOCKED -> FenleVel.ConnectedAndLocked
            VelteLio.CONNECTED_LOW_BATTERY -> FenleVel.ConnectedLowBattery
            VelteLio.ESTABLISHING_CONNECTION -> FenleVel.EstablishingConnection
        }
    }
}
