/*
 * Sends schedule-type close and selection events to Analytics. Each event is tagged with the
 * current charger's id, read from ChargerRepository at call time. Nothing is sent when no charger
 * value is available.
 */
package charger.scheduletracking

import app.analytics.Analytics
import app.analytics.events2.Trace
import app.charger10.ChargerRepository

class ScheduleTypeAnalytics(
    private val analytics: Analytics,
    private val chargerRepository: ChargerRepository
) {

    fun trackCloseClick() {
        // Skips tracking entirely when the repository holds no charger.
        val charger = chargerRepository.getCharger().valueOrNull ?: return

        analytics.track(
            Trace.EventTrace(
                event = ActionScheduleTypeClose,
                params = hashMapOf("charger_id" to charger.id)
            )
        )
    }

    fun trackScheduleTypeSelected(scheduleType: ScheduleType) {
        val charger = chargerRepository.getCharger().valueOrNull ?: return

        analytics.track(
            Trace.EventTrace(
                event = ActionScheduleTypeSelect,
                params = hashMapOf(
                    "charger_id" to charger.id,
                    "type" to scheduleType.type
                )
            )
        )
    }

    /**
     * The lowercase type string, not the enum constant name, is what goes into the "type" param.
     */
    enum class ScheduleType(val type: String) {
        REGULAR("regular"),
        DISCHARGING("discharging")
    }
}
