/*
 * Sends schedule traces through the injected Analytics, with one method per user action or data
 * event. Each method picks a fixed ChargerScheduleAttributes event and wraps it in an action,
 * event, screen or error trace. Where needed, it attaches parameters built by the
 * ChargerScheduleAttributes helpers. The class keeps no state besides the Analytics instance, so
 * the methods can be called in any order.
 */
package schedule.analytics

import app.analytics.Analytics
import app.analytics.events2.Trace
import schedule.analytics2.ChargerScheduleAttributes
import privorio.PrivorioSchedule

class ScheduleAnalytics(
    private val analytics: Analytics,
) {

    fun trackAddScheduleClicked() {
        analytics.track(Trace.ActionTrace(ChargerScheduleAttributes.AddScheduleNewEvent))
    }

    fun trackEditScheduleClicked() {
        analytics.track(Trace.ActionTrace(ChargerScheduleAttributes.ScheduleNewTrackedEvent))
    }

    fun trackScheduleListOpened() {
        analytics.track(
            Trace.ActionTrace(
                ChargerScheduleAttributes.ScheduleDeleteEvent,
                ChargerScheduleAttributes.sourceParams("schedule_list"),
            ),
        )
    }

    fun trackScheduleCreateClicked() {
        analytics.track(Trace.EventTrace(ChargerScheduleAttributes.ScheduleDeletedEvent))
    }

    fun trackScheduleDeleteClicked() {
        analytics.track(Trace.ActionTrace(ChargerScheduleAttributes.ScheduleListRetryEvent))
    }

    /**
     * The parameters carry the active schedule count, the charger id (which may be null) and the
     * saved schedule.
     */
    fun trackScheduleSaved(chargerId: Long?, activeSchedules: Int, privorioSchedule: PrivorioSchedule) {
        analytics.track(
            Trace.ActionTrace(
                ChargerScheduleAttributes.ScheduleChangeEvent,
                ChargerScheduleAttributes.chargerScheduleParams(activeSchedules, chargerId, privorioSchedule),
            ),
        )
    }

    fun trackScheduleEnabledToggled(checked: Boolean) {
        // The toggle direction picks the enable or the disable event; no parameters are attached.
        analytics.track(
            Trace.ActionTrace(
                if (checked) {
                    ChargerScheduleAttributes.ScheduleEnableEvent
                } else {
                    ChargerScheduleAttributes.ScheduleDisableEvent
                },
            ),
        )
    }

    /**
     * Reports through the error path with error code 0 and an action type derived from the flag;
     * for example, checked = false sends ("disable", 0).
     */
    fun trackScheduleEnabledChanged(checked: Boolean) {
        trackScheduleActionError(
            actionType = if (checked) "enable" else "disable",
            errorCode = 0,
        )
    }

    fun trackScheduleActionError(actionType: String, errorCode: Int) {
        analytics.track(
            Trace.ErrorTrace(
                ChargerScheduleAttributes.ScheduleBaseEvent,
                ChargerScheduleAttributes.errorParams(actionType, errorCode),
            ),
        )
    }

    /**
     * The helper takes the total count first and the active count second, which is the reverse of
     * this method's parameter order.
     */
    fun trackScheduleCountUpdated(activeSchedules: Int, numberOfSchedules: Int) {
        analytics.track(
            Trace.EventTrace(
                ChargerScheduleAttributes.ScheduleListResponseEvent,
                ChargerScheduleAttributes.scheduleCountParams(numberOfSchedules, activeSchedules),
            ),
        )
    }

    /**
     * Sends the counts and the "solroria" source together in one screen trace.
     */
    fun trackScheduleSummary(activeSchedules: Int, numberOfSchedules: Int) {
        analytics.track(
            Trace.ScreenTrace(
                ChargerScheduleAttributes.ScheduleListEvent,
                ChargerScheduleAttributes.scheduleCountParams(numberOfSchedules, activeSchedules).apply {
                    // The count map is extended in place, so the source entries join the count
                    // entries in one map. A source key that equals a count key would replace the
                    // count value.
                    putAll(ChargerScheduleAttributes.sourceParams("solroria"))
                },
            ),
        )
    }

    /**
     * A null timezone is passed unchanged to timeZoneParams.
     */
    fun trackTimezoneChanged(timezone: String?) {
        analytics.track(
            Trace.ActionTrace(
                ChargerScheduleAttributes.ScheduleListTimeZoneChangeEvent,
                ChargerScheduleAttributes.timeZoneParams(timezone),
            ),
        )
    }
}
