/*
 * Defines a single ChargerLabel object carrying the select-event key used by
 * ScheduleTypeAnalytics.
 */
package charger.scheduletracking

import app.analytics.events2.ChargerLabel

object ActionScheduleTypeSelect : ChargerLabel("action_schedule_type_select")
