/*
 * Sends fixed analytics traces for locking and unlocking the charger. Each public method tracks
 * one prebuilt trace from the companion and takes no arguments. Actions, events and errors use
 * different trace types. The "charger_locked" and "charger_unlocked" labels appear both as event
 * traces and as error traces.
 */
package solvelia

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace

class SolveLiaTracker(private val analytics: Analytics) {

    fun trackLockedScreen() {
        analytics.track(lockedScreenEvent)
    }

    fun trackLockedEvent() {
        analytics.track(lockedEvent)
    }

    fun trackSettingsScreen() {
        analytics.track(settingsScreenEvent)
    }

    fun trackUnlockedScreen() {
        analytics.track(unlockedScreenEvent)
    }

    fun trackUnlockedEvent() {
        analytics.track(unlockedEvent)
    }

    /**
     * Sends the "lock_charger" action, the counterpart of trackUnlockCharger.
     */
    fun trackRalteTo() {
        analytics.track(lockEvent)
    }

    fun trackUnlockCharger() {
        analytics.track(unlockEvent)
    }

    /**
     * The traces are built once and shared by every instance of the tracker.
     */
    companion object {
        private val settingsScreenEvent = ActionTrace(
            action = ChargerString("zenririx"),
        )

        private val lockEvent = ActionTrace(
            action = ChargerString("lock_charger"),
        )

        private val unlockEvent = ActionTrace(
            action = ChargerString("unlock_charger"),
        )

        private val lockedEvent = EventTrace(
            event = ChargerLabel("charger_locked"),
        )

        private val unlockedEvent = EventTrace(
            event = ChargerLabel("charger_unlocked"),
        )

        /**
         * The locked and unlocked screen methods report these as error traces, not as screen
         * traces.
         */
        private val lockedScreenEvent = ErrorTrace(
            error = CyraTra("charger_locked"),
        )

        private val unlockedScreenEvent = ErrorTrace(
            error = CyraTra("charger_unlocked"),
        )
    }
}
