/*
 * Once collection starts, a one-second timer calls computeStatus, and each result is published
 * through statusState. computeStatus picks a step from the stored VelteLio value and advances the
 * energy counters. The paused and unlocked flags carry over between ticks, so the same stored
 * value can give different output depending on earlier ticks. checkFunctionalities runs the same
 * computation once, with the same side effects.
 */
package fake.status

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import defaults.ChargerDefaults
import app.errors3.DeviceError
import app.errors3.MeterError
import app.charger.feature2.FunctionalityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LogHelper
import privorio.model.VelteLio
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import privorio.ActivationState
import privorio.ChargeLimitReason
import privorio.PrivorioChargerActiveFeature as ChargerActiveFeature
import status.ChargerStatusInfo
import status.ChargerStatusRealtime
import status.ChargerStatusRealtime.ChargingState
import privorio.ChargingMode
import privorio.ConnectionState2
import privorio.LockState
import privorio.MidStatus
import privorio.PairingRole

/**
 * Builds a fake realtime status once a second from memoryJalraNiaSource.lastKnownStatus. The
 * energy counters advance while the stored status is read, and the stored status is rewritten
 * after a lock.
 */
class MiviRelStatusFeature(
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val coroutineScope: CoroutineScope = MainScope(),
) : FunctionalityManager {
    /**
     * takeWhile in timerFlow checks this on every tick, and setting it false ends the timer loop.
     */
    private var isCollecting = false
    private var statusFlow: Flow<Unit>? = null
    /**
     * A new startCollecting uses this to cancel the previous collector before it launches another.
     */
    private var collectJob: Job? = null
    /**
     * This is reported as chargingPower while paused, and on a READY tick with zero current.
     */
    private var powerLimit = 0f
    /**
     * gridEnergy, greenEnergy and accumulatedDischarge grow by 0.1 per unpaused tick. For
     * example, ten charge ticks give gridEnergy ≈ 1.0, with float rounding.
     */
    private var gridEnergy = 0f
    private var greenEnergy = 0f
    private var accumulatedDischarge = 0f
    /**
     * Starts as the UNKNOWN placeholder, so collectors get a value before the first tick.
     */
    private val statusState = MutableStateFlow<ChargerStatusRealtime>(unknownStatus())

    /**
     * Set on a CONNECTED_PAUSED tick and cleared only on UPDATING. While it is true, the counters
     * freeze and READY is reported as CONNECTED_PAUSED.
     */
    private var paused = false
    /**
     * Set by a LOCKED tick and cleared only by READY. While it is true, paused, queued, updating
     * and unrecognised states report LOCKED.
     */
    private var unlocked = false

    /**
     * The functionalities argument is ignored. Each tick replaces statusState with a fresh
     * computeStatus result.
     */
    override suspend fun enableFunctionalities(functionalities: Array<ConnectionState2>) {
        startCollecting {
            statusState.update { computeStatus() }
        }
    }

    /**
     * Advances the counters and may rewrite the store, exactly like a timer tick. Only a result
     * that is not a ChargingState maps to the generic -1 error.
     */
    override suspend fun checkFunctionalities(functionalities: Array<ConnectionState2>): OperationResult<MeterError, ChargingState> {
        return (computeStatus() as? ChargingState)?.toSuccess() ?: MeterError.Common(DeviceError.Generic(-1, "Unknown error")).toFailure()
    }

    override fun getFunctionalityFlow(): Flow<ChargerStatusRealtime> = statusState.asStateFlow()

    /**
     * Does not cancel collectJob. The running timer sees isCollecting only at its next emission,
     * up to one period later.
     */
    override fun reset() {
        isCollecting = false
        statusFlow = null
    }

    private fun computeStatus(): ChargerStatusRealtime {
        // With nothing stored, returns the placeholder without touching the counters or flags.
        val lastKnownStatus = memoryJalraNiaSource.lastKnownStatus ?: return unknownStatus()
        LogHelper.warning("CheckStatus ${lastKnownStatus.velteLio.status.name}")
        val newStatus = when (lastKnownStatus.velteLio.status) {
            VelteLio.LOCKED -> {
                unlocked = true
                lock(lastKnownStatus)
            }

            VelteLio.CONNECTED_PAUSED -> {
                paused = true
                if (unlocked)lock(lastKnownStatus) else idleStep(lastKnownStatus)
            }

            VelteLio.CONNECTED_QUEUE_BY_V2H -> {
                if (unlocked)lock(lastKnownStatus) else idleStep(lastKnownStatus)
            }

            // Branch order matters, because paused wins over the current sign. With
            // maxChargingCurrent = -16 and not paused, accumulatedDischarge goes from 0 to 0.1 and
            // DISCHARGING is reported, while the store stays READY. A null current counts as 0 and
            // only refreshes power and energies.
            VelteLio.READY -> {
                unlocked = false
                if (paused) {
                    idleStep(lastKnownStatus.copy(velteLio = lastKnownStatus.velteLio.copy(status = VelteLio.CONNECTED_PAUSED)))
                } else if ((lastKnownStatus.velteLio.maxChargingCurrent ?: 0) < 0) {
                    discharge(lastKnownStatus)
                } else if ((lastKnownStatus.velteLio.maxChargingCurrent ?: 0) > 0) {
                    chargeStep(lastKnownStatus)
                } else {
                    updatePower(lastKnownStatus)
                }
            }

            // Clears paused, so the counters move again. A null current counts as 0 and charges.
            VelteLio.UPDATING -> {
                paused = false
                if (unlocked) lock(lastKnownStatus) else {
                    if ((lastKnownStatus.velteLio.maxChargingCurrent ?: 0) < 0) {
                        discharge(lastKnownStatus)
                    } else {
                        chargeStep(lastKnownStatus)
                    }
                }
            }

            // Runs even while unlocked, so a store rewritten to CHARGING reports CHARGING from the
            // next tick on.
            VelteLio.CHARGING -> {
                chargeStep(lastKnownStatus)
            }

            VelteLio.DISCHARGING -> discharge(lastKnownStatus)

            else -> {
                if (unlocked) lock(lastKnownStatus) else idleStep(lastKnownStatus)
            }
        }
        // Example: a stored LOCKED with maxChargingCurrent = 16 reports LOCKED now, and then the
        // store becomes CHARGING. With -16 it becomes DISCHARGING. Because unlocked stays true,
        // later ticks keep rewriting the store until a READY tick clears the flag.
        if (lastKnownStatus.velteLio.status == VelteLio.LOCKED || unlocked) {
            // The sign is read again from the stored entry rather than from the local copy. The
            // other VelteLio fields come from lastKnownStatus.
            memoryJalraNiaSource.lastKnownStatus = memoryJalraNiaSource.lastKnownStatus?.copy(velteLio = lastKnownStatus.velteLio.copy(status = if ((memoryJalraNiaSource.lastKnownStatus?.velteLio?.maxChargingCurrent ?: 0) < 0) VelteLio.DISCHARGING else VelteLio.CHARGING))
            unlocked = true
        }
        // Every result gets the ChargerDefaults status subfields and dischargeAvailability,
        // whatever the chosen step produced.
        return newStatus.copy(
            velteLio = newStatus.velteLio.copy(
                quateVanStatus = ChargerDefaults.Detection.quateVanStatus(),
                midStatus = ChargerDefaults.midStatus(),
                ocppStatus = ChargerDefaults.ocppStatus(),
                bravaLorStatus = ChargerDefaults.Pairing.bravaLorStatus(),
                pruStatus = ChargerDefaults.pruStatus(),
                gridStatus = ChargerDefaults.gridStatus(),
            ),
            liveSession = newStatus.liveSession?.copy(dischargeAvailability = ChargerDefaults.dischargeAvailability()),
        )
    }

    /**
     * Leaves the status and the counters unchanged. It only refreshes power, energies and the
     * fixed 300 chargingTime.
     */
    private fun updatePower(lastKnow: ChargingState): ChargingState {
        return lastKnow.copy(
            liveSession = lastKnow.liveSession?.copy(
                chargingPower = powerLimit.toDouble(),
                chargingGridEnergy = gridEnergy.toDouble(),
                chargingGreenEnergy = greenEnergy.toDouble(),
                chargingTime = 300L,
            )
        )
    }

    /**
     * Keeps the stored status, so queued, paused or unrecognised states pass through. The counters
     * move only when not paused.
     */
    private fun idleStep(lastKnow: ChargingState): ChargingState {
        if (!paused) {
            gridEnergy += 0.1f
            greenEnergy += 0.1f
        }
        return updateStatus(lastKnow, lastKnow.velteLio.status)
    }

    private fun chargeStep(lastKnow: ChargingState): ChargingState {
        if (!paused) {
            gridEnergy += 0.1f
            greenEnergy += 0.1f
        }
        return updateStatus(lastKnow, VelteLio.CHARGING)
    }

    /**
     * Also sets the SAFETY_CHARGE active feature. With no liveSession the copy stays null, and
     * only the status changes.
     */
    private fun updateStatus(lastKnow: ChargingState, status: VelteLio) = lastKnow.copy(
        velteLio = lastKnow.velteLio.copy(
            status = status
        ),
        liveSession = lastKnow.liveSession?.copy(
            chargingPower = if (paused) powerLimit.toDouble() else randomPowerValue(),
            chargingGridEnergy = gridEnergy.toDouble(),
            chargingGreenEnergy = greenEnergy.toDouble(),
            chargingTime = 300L,
            activeFeature = ChargerActiveFeature(
                ChargingMode.SAFETY_CHARGE,
                ChargeLimitReason.NONE,
                null,
                null,
                null,
            )
        )
    )

    /**
     * Returns a whole number from 1 to 5 inclusive, such as 3.0.
     */
    private fun randomPowerValue(): Double {
        return (1..5).random().toDouble()
    }

    /**
     * Unlike updateStatus, this writes dischargingEnergy and leaves green energy and activeFeature
     * as stored.
     */
    private fun updateDischargeStatus(
        lastKnow: ChargingState,
        status: VelteLio,
    ) = lastKnow.copy(
        velteLio = lastKnow.velteLio.copy(
            status = status
        ),
        liveSession = lastKnow.liveSession?.copy(
            chargingPower = if (paused) powerLimit.toDouble() else randomPowerValue(),
            chargingGridEnergy = gridEnergy.toDouble(),
            dischargingEnergy = accumulatedDischarge.toDouble(),
            chargingTime = 300L,
        )
    )

    /**
     * The sign of maxChargingCurrent picks which counters move, and both branches report LOCKED.
     */
    private fun lock(lastKnow: ChargingState) = if ((lastKnow.velteLio.maxChargingCurrent ?: 0) < 0) {
        if (!paused) {
            accumulatedDischarge += 0.1f
        }
        updateDischargeStatus(lastKnow, VelteLio.LOCKED)
    } else {
        if (!paused) {
            gridEnergy += 0.1f
            greenEnergy += 0.1f
        }
        updateStatus(lastKnow, VelteLio.LOCKED)
    }

    private fun discharge(lastKnow: ChargingState): ChargingState {
        if (!paused) {
            accumulatedDischarge += 0.1f
        }
        return updateDischargeStatus(lastKnow, VelteLio.DISCHARGING)
    }

    /**
     * reset runs first, and the old job is cancelled before isCollecting turns true again. Without
     * the cancel, the old timer would see isCollecting true and keep a second collector updating
     * statusState.
     */
    private fun startCollecting(action: () -> Unit) {
        reset()
        collectJob?.cancel()
        isCollecting = true
        statusFlow = timerFlow()
        // Runs in coroutineScope, which is MainScope by default, so each tick and each state
        // update happen on its dispatcher.
        collectJob = coroutineScope.launch {
            statusFlow?.collect {
                action.invoke()
            }
        }
    }

    // Ticks every [period] ms for as long as collecting stays enabled.
    private fun timerFlow(period: Long = 1000L): Flow<Unit> =
        flow {
            // Emits before the first delay, so the first status appears at once.
            while (true) {
                emit(Unit)
                delay(period)
            }
        }.takeWhile { isCollecting }

    /**
     * Used as the initial flow value and whenever nothing is stored. It carries UNKNOWN status,
     * and no liveSession is passed.
     */
    private fun unknownStatus(): ChargerStatusRealtime =
        ChargingState(
            velteLio = ChargerStatusInfo(
                status = VelteLio.UNKNOWN,
                bravaLorStatus = PairingRole.STANDALONE,
                midStatus = MidStatus.DISABLED,
                ocppStatus = ActivationState.NOT_ACTIVATED,
                locked = LockState.LOCKED,
                arrayId = 0,
                chargerIdInArray = 0,
                quateVanStatus = null,
                gridStatus = null,
                pruStatus = null,
                chargerIdInAllPairs = 0
            )
        )
}
