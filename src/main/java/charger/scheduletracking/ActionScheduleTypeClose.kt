/*
 * Defines a single ChargerLabel object carrying the close-event key used by ScheduleTypeAnalytics.
 */
package charger.scheduletracking

import app.analytics.events2.ChargerLabel

object ActionScheduleTypeClose : ChargerLabel("action_schedule_type_close")
