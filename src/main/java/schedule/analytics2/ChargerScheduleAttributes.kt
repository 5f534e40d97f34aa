/*
 * Holds schedule analytics event names and builders for their parameter maps. The event objects
 * subclass Screen, ChargerString, ChargerLabel or CyraTra, each with a fixed name. Each builder
 * returns a new HashMap that callers pass along with an event. The private helpers turn a
 * PrivorioSchedule into type, frequency, power-limit and energy-target values. Their when
 * expressions have no else branch, so adding a ChargingCurrent, RecurrenceMode or ChargingPower
 * variant stops compilation until a mapping is added.
 */
package schedule.analytics2

import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import java.util.HashMap
import privorio.ChargingCurrent
import privorio.ChargingPower
import privorio.RecurrenceMode
import privorio.PrivorioSchedule

object ChargerScheduleAttributes {
    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleListPageEvent : Screen("charger_schedule")

    object ScheduleListEvent : Screen("charger_schedule_list")
    object ScheduleNewPageEvent : Screen("charger_schedule_new")

    object ScheduleListRetryEvent : ChargerString("schedule_list_retry")
    object ScheduleListResponseEvent : ChargerLabel("charger_schedule_list_response")

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleBaseEvent : CyraTra("charger_schedule")
    object ScheduleSavedEvent : ChargerLabel("charger_schedule_saved")

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleSaveEvent : ChargerString("charger_schedule_save")

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleChangeEvent : ChargerString("charger_schedule_change")

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleEnableEvent : ChargerString("charger_schedule_enable")

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleDisableEvent : ChargerString("charger_schedule_disable")

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleDeleteEvent : ChargerString("charger_schedule_delete")

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleDeletedEvent : ChargerLabel("charger_schedule_deleted")

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    object ScheduleNewEvent : ChargerString("charger_schedule_new")

    object ScheduleSaveChangeEvent : ChargerString("charger_schedule_save_change")
    /**
     * Uses the same name string, "charger_schedule_new", as ScheduleNewEvent.
     */
    object ScheduleNewTrackedEvent : ChargerString("charger_schedule_new")
    object AddScheduleNewEvent : ChargerString("charger_add_schedule_new")
    object ScheduleChangedEvent : ChargerLabel("charger_schedule_changed")
    object ScheduleListTimeZoneChangeEvent : ChargerString("schedule_list_time_zone_change")
    object AllDayNotSupportedEvent : ChargerLabel("charger_schedule_all_day_not_supported")

    fun scheduleCountParams(numberOfSchedules: Int, activeSchedules: Int) =
        hashMapOf<String, Any>().apply {
            put("number_of_schedules", numberOfSchedules)
            put("active_schedules", activeSchedules)
        }

    fun sourceParams(source: String) =
        hashMapOf<String, Any>().apply {
            put("source", source)
        }

    /**
     * A null chargerId is stored as the text "null". The "type" key is left out when schedule is
     * null.
     */
    fun chargerScheduleParams(activeSchedules: Int, chargerId: Long?, schedule: PrivorioSchedule?) =
        hashMapOf<String, Any>().apply {
            put("active_schedules", activeSchedules)
            put("charger_id", chargerId.toString())
            if (schedule != null) {
                put("type", getScheduleType(schedule))
            }
        }

    fun errorParams(actionType: String, errorCode: Int) =
        hashMapOf<String, Any>().apply {
            put("action_type", actionType)
            put("error_code", errorCode)
        }

    fun endTimeParams(endTime: String) =
        hashMapOf<String, Any>().apply {
            put("end_time", endTime)
        }

    /**
     * A null schedule gives an empty map. Power-limit and energy-target keys appear only when the
     * helpers return a value. For example, a recurring PositiveCurrent schedule with current 16
     * and an Active target of 10000 Wh gives schedule_type "charging", schedule_frequency
     * "recurring", schedule_power_limit 16 and schedule_energy_target 10000.
     */
    fun scheduleParams(schedule: PrivorioSchedule?) =
        hashMapOf<String, Any>().apply {
            if (schedule != null) {
                put("schedule_type", getScheduleType(schedule))
                put("schedule_frequency", getFrequency(schedule))
                getPowerLimit(schedule)?.let { put("schedule_power_limit", it) }
                getEnergyTarget(schedule)?.let { put("schedule_energy_target", it) }
            }
        }

    /**
     * Returns null rather than an empty map when timeZone is null, so callers must handle a
     * missing map.
     */
    fun timeZoneParams(timeZone: String?) =
        timeZone?.let {
            hashMapOf<String, Any>().apply {
                put("charger_time_zone", it)
            }
        }

    /**
     * One and PositiveCurrent count as charging, and MinusOne and NegativeCurrent count as
     * discharging.
     */
    private fun getScheduleType(schedule: PrivorioSchedule): String {
        return when (schedule.mode) {
            is ChargingCurrent.One, is ChargingCurrent.PositiveCurrent -> "charging"
            is ChargingCurrent.MinusOne, is ChargingCurrent.NegativeCurrent -> "discharging"
        }
    }

    private fun getFrequency(schedule: PrivorioSchedule): String {
        return when (schedule.periodic) {
            RecurrenceMode.ONE_TIME -> "one-time"
            RecurrenceMode.RECURRENT, RecurrenceMode.RECURRENT_DEFAULT -> "recurring"
        }
    }

    /**
     * Only the two current-carrying variants give a limit, read from their current; One and
     * MinusOne give null.
     */
    private fun getPowerLimit(schedule: PrivorioSchedule): Int? {
        return when (val mode = schedule.mode) {
            is ChargingCurrent.One, is ChargingCurrent.MinusOne -> null
            is ChargingCurrent.NegativeCurrent, is ChargingCurrent.PositiveCurrent -> mode.current
        }
    }

    /**
     * Only an Active target gives a value, in watt-hours; NotAvailable and Inactive give null.
     */
    private fun getEnergyTarget(schedule: PrivorioSchedule): Int? {
        return when (val target = schedule.target) {
            is ChargingPower.Active -> target.valueInWh
            ChargingPower.NotAvailable, ChargingPower.Inactive -> null
        }
    }
}
