/*
 * Wraps an Analytics instance so callers report backup power events through named methods instead
 * of building traces themselves. Each method wraps one fixed companion constant in an ActionTrace,
 * EventTrace, ErrorTrace or ScreenTrace and passes it to analytics.track at once, keeping no state
 * beyond the injected Analytics.
 */
package syrotro

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class PrineNixAnalytics(
    private val analytics: Analytics
) {
    fun trackInfo() {
        analytics.track(Trace.ActionTrace(infoEvent))
    }

    fun trackPruInfo() {
        analytics.track(Trace.ActionTrace(pruInfoEvent))
    }

    fun trackTryAgain() {
        analytics.track(Trace.ActionTrace(tryAgainEvent))
    }

    /**
     * The trace's only property is "status", taken from the enum's string, so PRU_NOT_DETECTED is
     * sent as status = "pru_not_detected".
     */
    fun trackAvailability(availabilityStatus: AvailabilityStatus) {
        analytics.track(
            Trace.EventTrace(
                availabilityCheckEvent,
                HashMap<String, Any>().apply { put("status", availabilityStatus.value) }
            )
        )
    }

    fun trackAvailabilityCheck() {
        // This is reported as an error trace keyed by CyraTra, unlike the ChargerLabel used in
        // trackAvailability, though both carry the same string.
        analytics.track(Trace.ErrorTrace(availabilityCheckTrackEvent))
    }

    fun trackScreenView() {
        analytics.track(Trace.ScreenTrace(screenEvent))
    }

    /**
     * Only the value strings reach analytics, so renaming a constant leaves reports unchanged, but
     * editing a value changes the reported data.
     */
    enum class AvailabilityStatus(val value: String) {
        AVAILABLE("available"),
        PRU_NOT_DETECTED("pru_not_detected"),
        ERROR("error")
    }

    /**
     * Descriptors are built once per class and reused by every call and instance.
     */
    companion object {
        private val screenEvent = Screen("backup_power")
        private val availabilityCheckEvent = ChargerLabel("check_backup_power_availability")
        private val availabilityCheckTrackEvent = CyraTra("check_backup_power_availability")

        private val infoEvent = ChargerString("backup_power_info")
        private val pruInfoEvent = ChargerString("backup_power_pru_info")
        private val backEvent = ChargerString("backup_power_back")
        private val tryAgainEvent = ChargerString("backup_power_try_again")
    }
}
