/*
 * Sends analytics for the charger schedule flow: page views, day filter choices, schedule type,
 * save, change and delete results, and errors. Each public method builds exactly one Trace from
 * ChargerScheduleAttributes events and parameter helpers, then passes it to Analytics.track. The
 * only branching is in chooseScheduleEvent, which picks between the list page and the new schedule
 * page. Apart from the injected analytics, the class keeps no state.
 */
package app.charger.schedule

import analytics2.filterMetrics
import analytics2.scheduleErrorMetrics
import analytics2.typeMetrics
import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import app.error4.AppException
import privorio.PrivorioSchedule as ChargerSchedule
import schedule.analytics2.ChargerScheduleAttributes

class ScheduleEvents(
        val analytics: Analytics
) {
    private fun defaultScheduleEvent(): Trace = Trace.ScreenTrace(ChargerScheduleAttributes.ScheduleListPageEvent)

    private fun sourceScheduleEvent(source: String): Trace =
            Trace.ScreenTrace(ChargerScheduleAttributes.ScheduleNewPageEvent, ChargerScheduleAttributes.sourceParams(source))

    /**
     * Shared by the three day filter methods, each of which passes a fixed string; for example,
     * trackWeekends sends "weekends" through filterMetrics with selectDaysFilterEvent.
     */
    private fun trackDaysFilter(filter: String) =
            analytics.track(Trace.ActionTrace(selectDaysFilterEvent, filterMetrics(filter)))

    /**
     * A null schedule gives the new page trace with the source; a non-null one gives the list page
     * trace and ignores the source. For example, (null, "home") becomes ScheduleNewPageEvent with
     * sourceParams("home").
     */
    private fun chooseScheduleEvent(currentSchedule: ChargerSchedule?, source: String): Trace =
            if (currentSchedule == null) sourceScheduleEvent(source) else defaultScheduleEvent()

    /**
     * Sends the end time the user chose together with the all-day-not-supported event.
     */
    fun trackEndTime(endTime: String) =
            analytics.track(
                    Trace.EventTrace(ChargerScheduleAttributes.AllDayNotSupportedEvent, ChargerScheduleAttributes.endTimeParams(endTime))
            )

    fun trackEveryDay() = trackDaysFilter("every_day")

    fun trackWeekdays() = trackDaysFilter("weekdays")

    fun trackWeekends() = trackDaysFilter("weekends")

    fun trackScheduleType(type: String) =
            analytics.track(Trace.ActionTrace(ChargerScheduleAttributes.ScheduleNewEvent, typeMetrics(type)))

    fun trackScheduleDetail() =
            analytics.track(Trace.ActionTrace(ChargerScheduleAttributes.ScheduleDeleteEvent, ChargerScheduleAttributes.sourceParams("schedule_detail")))

    fun trackScheduleSelected(currentSchedule: ChargerSchedule?) =
            analytics.track(Trace.EventTrace(ChargerScheduleAttributes.ScheduleChangedEvent, ChargerScheduleAttributes.scheduleParams(currentSchedule)))

    fun trackNewSchedule() = analytics.track(Trace.EventTrace(ChargerScheduleAttributes.ScheduleDeletedEvent))

    fun trackScheduleEdited(currentSchedule: ChargerSchedule?) =
            analytics.track(Trace.EventTrace(ChargerScheduleAttributes.ScheduleSavedEvent, ChargerScheduleAttributes.scheduleParams(currentSchedule)))

    /**
     * The error metrics combine the schedule, which may be null, with details taken from the
     * exception.
     */
    fun trackScheduleError(currentSchedule: ChargerSchedule?, error: AppException) =
            analytics.track(Trace.ErrorTrace(ChargerScheduleAttributes.ScheduleBaseEvent, scheduleErrorMetrics(currentSchedule, error)))

    fun trackScheduleDeleted(currentSchedule: ChargerSchedule?) =
            analytics.track(Trace.ActionTrace(ChargerScheduleAttributes.ScheduleSaveChangeEvent, ChargerScheduleAttributes.scheduleParams(currentSchedule)))

    fun trackScheduleCreated(currentSchedule: ChargerSchedule?) =
            analytics.track(Trace.ActionTrace(ChargerScheduleAttributes.ScheduleSaveEvent, ChargerScheduleAttributes.scheduleParams(currentSchedule)))

    /**
     * Only the first schedule decides which page event is sent; see chooseScheduleEvent.
     */
    fun trackScheduleSourced(currentSchedule: ChargerSchedule?, source: String) =
            analytics.track(chooseScheduleEvent(currentSchedule, source))

    companion object {
        // This is the only event key defined in this class; every other event comes from
        // ChargerScheduleAttributes.
        private val selectDaysFilterEvent = ChargerString("charger_schedule_select_days_filter")
    }
}
