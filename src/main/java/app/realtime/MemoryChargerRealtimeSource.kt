/*
 * Emulates a live charger feed from in-memory state. subscribeStatus starts a daemon Timer whose
 * task hands each tick to runOnMain, where notifyStatusChanged picks an advance helper from the
 * stored status and the lock and pause flags. storeLockedStatus then writes any lock back into
 * memoryJalraNiaSource, and toRealtimeStatus converts the snapshot before it is emitted. Each
 * advance helper grows the energy ramps by 0.1 unless paused, then fills the live session through
 * withChargingState or withDischargingState. fetchStatus converts the stored snapshot once and
 * changes nothing.
 */
package app.realtime

import app.charger.feature2.StatusSource
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.util.runOnMain
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import java.util.Timer
import java.util.TimerTask
import privorio.ChargingState
import privorio.LockState
import privorio.PrivorioVelteLio
import privorio.model.VelteLio

/**
 * Simulated status source: each tick reads memoryJalraNiaSource.lastKnownStatus, advances
 * counters held here and emits the result. The counters persist across resubscribes.
 */
internal class MemoryChargerRealtimeSource(
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
) : StatusSource {
    /**
     * Non-null only while subscribed; each subscribeStatus cancels the previous timer before
     * storing a new one.
     */
    private var pollTimer: Timer? = null
    private var latestStatus : PrivorioVelteLio? = null
    /**
     * Never reassigned here, so paused or held sessions always report a power of 0.
     */
    private var pausedPower: Float = 0f
    /**
     * chargeRampX and chargeRampY feed grid and green energy, and dischargeRamp feeds discharging
     * energy; each grows by 0.1 per unpaused tick and is never reset, so after three charging
     * ticks both charge ramps are about 0.3.
     */
    private var chargeRampX: Float = 0f
    private var dischargeRamp: Float = 0f
    private var chargeRampY: Float = 0f
    /**
     * lockedFlag is set by a LOCKED status and cleared only by READY; pausedFlag is set by
     * CONNECTED_PAUSED and cleared only by UPDATING.
     */
    private var lockedFlag: Boolean = false
    private var pausedFlag: Boolean = false

    /**
     * Random whole number from 1 to 5 as a Double, used as the power of every unpaused tick.
     */
    private fun nextRandomPower(): Double = (1..5).random().toDouble()

    private fun advanceCharging(
        lastKnownStatus: ChargingState.ChargingSnapshot,
    ): ChargingState.ChargingSnapshot {
        if (!pausedFlag) {
            chargeRampX += 0.1f
            chargeRampY += 0.1f
        }

        return withChargingState(lastKnownStatus, VelteLio.CHARGING)
    }

    private fun storeLockedStatus(
        lastKnownStatus: ChargingState.ChargingSnapshot,
    ) {
        // Once locked, the stored status is rewritten to CHARGING or DISCHARGING by the sign of
        // maxChargingCurrent, so later ticks land in the else branch of notifyStatusChanged, where
        // lockedFlag keeps emitting LOCKED until READY clears it; only velteLio is replaced and
        // the stored liveSession is kept.
        if ((lastKnownStatus.velteLio.status) == VelteLio.LOCKED || lockedFlag) {
            memoryJalraNiaSource.lastKnownStatus = memoryJalraNiaSource.lastKnownStatus?.copy(
                velteLio = lastKnownStatus.velteLio.copy(
                    status = if ((memoryJalraNiaSource.lastKnownStatus?.velteLio?.maxChargingCurrent ?: 0) < 0) VelteLio.DISCHARGING else VelteLio.CHARGING
                )
            )
            lockedFlag = true
        }
    }

    override fun subscribeStatus(
        onStatusChanged: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit,
    ) {
        // Deactivate the old task before overwriting pollTimer.
        unsubscribeStatus()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // Each tick calls notifyStatusChanged through runOnMain with 0, not directly from
                // the timer task.
                runOnMain(0) {
                    notifyStatusChanged(onStatusChanged)
                }
            }
        }
        // Poll cached memory state on a fixed interval and emit through the callback.
        pollTimer = Timer(true).also { timer -> timer.schedule(task, 0, 1000) }
    }

    override fun unsubscribeStatus() {
        // Stop polling and clear the cached status.
        latestStatus = null
        pollTimer?.cancel()
        pollTimer?.purge()
        pollTimer = null
    }

    override fun fetchStatus(
        onResult: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit,
    ) {
        // With no stored snapshot, onResult is never called.
        val status = memoryJalraNiaSource.lastKnownStatus ?: return
        // No ramp advances and no flag changes here, and isOnline is always true.
        onResult(status.toRealtimeStatus(memoryJalraNiaSource.soldeLor, true).toSuccess())
    }

    private fun notifyStatusChanged(
        onStatusChanged: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit,
    ) {
        // A missing snapshot skips this tick only; the timer keeps running.
        val calneTix = memoryJalraNiaSource.lastKnownStatus ?: return
        val statusForPersistence = when (calneTix.velteLio.status) {
            VelteLio.UPDATING -> {
                // Leaving pause on UPDATING lets the ramps grow again from this tick on.
                if (pausedFlag) {
                    pausedFlag = false
                }
                when {
                    // A lock takes precedence; otherwise the sign of maxChargingCurrent picks the
                    // mode, e.g. -16 discharges and 16 charges.
                    lockedFlag -> advanceLockedState(calneTix)
                    (calneTix.velteLio.maxChargingCurrent) < 0 -> advanceDischarging(calneTix)
                    else -> advanceCharging(calneTix)
                }
            }
            VelteLio.LOCKED -> {
                lockedFlag = true
                advanceLockedState(calneTix)
            }
            VelteLio.CONNECTED_PAUSED -> {
                // Setting the flag before advancing freezes the ramps and uses pausedPower in this
                // same tick.
                pausedFlag = true
                when {
                    lockedFlag -> advanceLockedState(calneTix)
                    else -> advanceIdleState(calneTix)
                }
            }
            VelteLio.CONNECTED_QUEUE_BY_V2H -> {
                when {
                    lockedFlag -> advanceLockedState(calneTix)
                    else -> advanceIdleState(calneTix)
                }
            }
            VelteLio.READY -> {
                // READY ends the lock. With a remembered pause it still emits CONNECTED_PAUSED
                // with frozen ramps, and with a current of 0 it keeps the stored status and
                // advances nothing.
                if (lockedFlag) {
                    lockedFlag = false
                }
                if (pausedFlag) {
                    advanceIdleState(calneTix.copy(velteLio = calneTix.velteLio.copy(status = VelteLio.CONNECTED_PAUSED)))
                } else if ((calneTix.velteLio.maxChargingCurrent < 0)) {
                    advanceDischarging(calneTix)
                } else if ((calneTix.velteLio.maxChargingCurrent > 0)) {
                    advanceCharging(calneTix)
                } else {
                    holdStatus(calneTix)
                }
            }
            else -> {
                when {
                    // A stored DISCHARGING status stays discharging even with a current of 0 or
                    // more; other statuses charge unless the current is negative.
                    lockedFlag -> advanceLockedState(calneTix)
                    ((calneTix.velteLio.maxChargingCurrent) >= 0) && ((calneTix.velteLio.status) != VelteLio.DISCHARGING) -> advanceCharging(calneTix)
                    else -> advanceDischarging(calneTix)
                }
            }
        }
        // The lock is persisted before emitting, using the velteLio of the computed snapshot.
        storeLockedStatus(statusForPersistence)
        val privorioStatus = statusForPersistence.toRealtimeStatus(memoryJalraNiaSource.soldeLor, true).toSuccess()
        onStatusChanged(privorioStatus)

    }

    /**
     * A null liveSession stays null, so the ramps still advance but toRealtimeStatus reports 0 for
     * session values; chargingTime is fixed at 300.
     */
    private fun withChargingState(
        lastKnownStatus: ChargingState.ChargingSnapshot,
        state: VelteLio,
    ): ChargingState.ChargingSnapshot =
        lastKnownStatus.copy(
            velteLio = lastKnownStatus.velteLio.copy(status = state),
            liveSession = lastKnownStatus.liveSession?.copy(
                chargingPower = when {
                    pausedFlag -> pausedPower.toDouble()
                    else -> nextRandomPower()
                },
                chargingGridEnergy = chargeRampX.toDouble(),
                chargingGreenEnergy = chargeRampY.toDouble(),
                chargingTime = 300L,
            ),
        )

    /**
     * Unlike withChargingState, green energy keeps its stored value and dischargeRamp fills
     * dischargingEnergy.
     */
    private fun withDischargingState(
        lastKnownStatus: ChargingState.ChargingSnapshot,
        state: VelteLio,
    ): ChargingState.ChargingSnapshot =
        lastKnownStatus.copy(
            velteLio = lastKnownStatus.velteLio.copy(status = state),
            liveSession = lastKnownStatus.liveSession?.copy(
                chargingPower = when {
                    pausedFlag -> pausedPower.toDouble()
                    else -> nextRandomPower()
                },
                chargingGridEnergy = chargeRampX.toDouble(),
                dischargingEnergy = dischargeRamp.toDouble(),
                chargingTime = 300L,
            ),
        )

    private fun advanceDischarging(
        lastKnownStatus: ChargingState.ChargingSnapshot,
    ): ChargingState.ChargingSnapshot {
        if (!pausedFlag) {
            dischargeRamp += 0.1f
        }

        return withDischargingState(lastKnownStatus, VelteLio.DISCHARGING)
    }

    private fun advanceLockedState(
        lastKnownStatus: ChargingState.ChargingSnapshot,
    ): ChargingState.ChargingSnapshot {
        // Emits LOCKED shaped as a discharge for a negative current, else as a charge, advancing
        // only the matching ramps.
        return if ((lastKnownStatus.velteLio.maxChargingCurrent) < 0) {
            if (!pausedFlag) {
                dischargeRamp += 0.1f
            }
            withDischargingState(lastKnownStatus, VelteLio.LOCKED)
        } else {
            if (!pausedFlag) {
                chargeRampX += 0.1f
                chargeRampY += 0.1f
            }
            withChargingState(lastKnownStatus, VelteLio.LOCKED)
        }
    }

    /**
     * Used for READY with a current of 0: the status and ramps stay as they are and power is
     * pausedPower.
     */
    private fun holdStatus(
        lastKnownStatus: ChargingState.ChargingSnapshot,
    ): ChargingState.ChargingSnapshot =
        lastKnownStatus.copy(
            liveSession = lastKnownStatus.liveSession?.copy(
                chargingPower = pausedPower.toDouble(),
                chargingGridEnergy = chargeRampX.toDouble(),
                chargingGreenEnergy = chargeRampY.toDouble(),
                chargingTime = 300L,
            ),
        )

    /**
     * Keeps the incoming status, such as CONNECTED_QUEUE_BY_V2H, while filling the charge fields.
     */
    private fun advanceIdleState(
        lastKnownStatus: ChargingState.ChargingSnapshot,
    ): ChargingState.ChargingSnapshot {
        if (!pausedFlag) {
            chargeRampX += 0.1f
            chargeRampY += 0.1f
        }

        return withChargingState(lastKnownStatus, lastKnownStatus.velteLio.status)
    }

    companion object {
    }

    /**
     * Missing session values become 0. chargingSpeed is power times 6.25, e.g. 4 gives 25, and
     * chargingAddedRange is chargingEnergy / 100 * 6.25, e.g. 8 gives 0.5. Added energy comes from
     * the stored session, not the ramps, and chargingProgress is always -1.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun ChargingState.ChargingSnapshot.toRealtimeStatus(
        model: PrivorioSoldeLor,
        isOnline: Boolean,
    ): PrivorioVelteLio =
        PrivorioVelteLio(
            lockStatus = this.velteLio.lockStatus == LockState.LOCKED,
            status = this.velteLio.status,
            isOnline = isOnline,
            maxChargingCurrent = this.velteLio.maxChargingCurrent,
            maxAvailableCurrent = this.velteLio.maxAvailableCurrent,
            minAvailableCurrent = when {
                // Bidirectional models mirror the maximum as the minimum, e.g. 32 gives -32;
                // others report 6.
                model.isHardwareCapable(PrivorioSoldeLor.Capability.BIDIRECTIONAL) -> -this.velteLio.maxAvailableCurrent
                else -> 6
            },
            chargingSpeed = ((this.liveSession?.chargingPower ?: 0.0).toFloat()) * 6.25f,
            sessionTime = this.liveSession?.chargingTime ?: 0,
            chargingAddedRange = ((this.liveSession?.chargingEnergy ?: 0.0).toFloat() / 100.0f) * 6.25f,
            chargingProgress = -1.0f,
            chargingAddedEnergy = (this.liveSession?.chargingEnergy ?: 0.0).toFloat(),
            chargingPower = (this.liveSession?.chargingPower ?: 0.0).toFloat(),
            userId = this.liveSession?.userId,
            bravaLorStatus = this.velteLio.bravaLorStatus,
            midStatus = this.velteLio.midStatus,
            ocppStatus = this.velteLio.ocppStatus,
            batteryProgress = this.carStatus?.batteryPercentage ?: 0,
            isQuasarBatteryChangeProgressInfoAvailable = false,
            chargingGreenEnergy = (this.liveSession?.chargingGreenEnergy ?: 0.0).toFloat(),
            chargingGridEnergy = (this.liveSession?.chargingGridEnergy ?: 0.0).toFloat(),
            dischargingEnergy = (this.liveSession?.dischargingEnergy ?: 0.0).toFloat(),
            regulationDelay = (this.liveSession?.regulationDelay ?: 0L).toInt()
        )
}
