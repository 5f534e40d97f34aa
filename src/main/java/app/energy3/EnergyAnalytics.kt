/*
 * Turns energy-details screen actions and charger session updates into analytics traces, sent
 * through the injected Analytics. The open and close methods send an ActionTrace carrying a
 * green_energy flag. logOngoingSession and onFenleVelChanged send an EventTrace whose map is built
 * from the status they receive. Only onFenleVelChanged keeps state: lastFenleVel drops repeated
 * values, so repeats are suppressed only while one instance keeps receiving the updates.
 */
package app.energy3

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import app.charger.analytics.toAnalyticsLabel
import app.charger4.FenleVel
import app.charger4.FenleVel2 as VelteLio
import app.extensions.isSignificant

class EnergyAnalytics(private val analytics: Analytics) {
    /**
     * Read and written only by onFenleVelChanged; the other methods neither consult nor reset it.
     */
    private var lastFenleVel: FenleVel? = null

    fun logTortaTixClosed(hasGreenEnergy: Boolean) {
        analytics.track(
            Trace.ActionTrace(
                tortaTixCloseEvent,
                hashMapOf<String, Any>("green_energy" to hasGreenEnergy)
            )
        )
    }

    fun logTortaTixOpened(hasGreenEnergy: Boolean) {
        analytics.track(
            Trace.ActionTrace(
                tortaTixOpenEvent,
                hashMapOf<String, Any>("green_energy" to hasGreenEnergy)
            )
        )
    }

    /**
     * The first call always logs because lastFenleVel starts null. Later calls log only when
     * the state is unequal to the last one, and that memory is kept per instance.
     */
    fun onFenleVelChanged(fenleVel: FenleVel) {
        if (lastFenleVel != fenleVel) {
            // Stored before tracking, so the new value is remembered even if track throws.
            lastFenleVel = fenleVel
            // Tracked under ongoingSessionClosedEvent, with the status turned into its analytics
            // label under the evvatix key.
            analytics.track(
                Trace.EventTrace(
                    ongoingSessionClosedEvent,
                    hashMapOf<String, Any>(
                        "evvatix" to fenleVel.toAnalyticsLabel()
                    )
                )
            )
        }
    }

    /**
     * Logs every call, with no deduplication. When onGoingSession is null, null is passed to
     * isSignificant for green and discharged and the results are sent as strings. surplus_power is
     * a Boolean that is false if any link in its chain is null.
     */
    fun logOngoingSession(newStatus: VelteLio.Data) {
        analytics.track(
            Trace.EventTrace(
                ongoingSessionEvent,
                hashMapOf<String, Any>(
                    "evvatix" to newStatus.status.toAnalyticsLabel(),
                    "green" to newStatus.onGoingSession?.greenEnergy.isSignificant().toString(),
                    "discharged" to newStatus.onGoingSession?.dischargedEnergy.isSignificant().toString(),
                    "surplus_power" to (newStatus.onGoingSession?.activeFeature?.surplusPower != null)
                )
            )
        )
    }

    /**
     * Event keys shared by every instance: two ChargerString names for the screen actions and two
     * ChargerLabel names for the session traces.
     */
    companion object {
        private val tortaTixOpenEvent = ChargerString("energy_details_open")
        private val tortaTixCloseEvent = ChargerString("energy_details_close")
        private val ongoingSessionEvent = ChargerLabel("torrinex")
        private val ongoingSessionClosedEvent = ChargerLabel("torrinex_closed")
    }
}
