/*
 * Supplies three starter schedules that ChargingScheduleRepository copies into its mutable list.
 * Each uses ChargingCurrent.One(), a two-hour window written as four-digit time strings such as
 * 0800, and a distinct ulid.
 */
package app.charger.schedule2

import privorio.ChargingCurrent
import privorio.ScheduleType
import charger.ChargerSchedule

object DefaultSchedules {


    /**
     * Ordinals 0 to 2 match list positions, so getSchedule appends the next one with ordinal 3.
     * Weekdays do not overlap: morning runs Monday, Wednesday and Friday, afternoon Tuesday,
     * Thursday and Saturday, and evening Sunday only. Distinct ulids matter because deleteSchedule
     * and getSchedule match on ulid.
     */
    val defaultSchedules: List<ChargerSchedule> = listOf(
        ChargerSchedule(
            ordinal = 0,
            localStartTime = "0800",
            localEndTime = "1000",
            mon = true,
            tue = false,
            wed = true,
            thu = false,
            fri = true,
            sat = false,
            sun = false,
            sch = true,
            type = ScheduleType.REGULAR,
            scheduleName = "Morning Schedule",
            ulid = "01F8MECHZX3TBDSZ7XRADM79XE",
            timestampInSeconds = 1622520000,
            enabled = true,
            mode = ChargingCurrent.One()
        ),
        ChargerSchedule(
            ordinal = 1,
            localStartTime = "1200",
            localEndTime = "1400",
            mon = false,
            tue = true,
            wed = false,
            thu = true,
            fri = false,
            sat = true,
            sun = false,
            sch = true,
            type = ScheduleType.REGULAR,
            scheduleName = "Afternoon Schedule",
            ulid = "01F8MECHZX3TBDSZ7XRADM79XF",
            timestampInSeconds = 1622523600,
            enabled = true,
            mode = ChargingCurrent.One()
        ),
        ChargerSchedule(
            ordinal = 2,
            localStartTime = "1800",
            localEndTime = "2000",
            mon = false,
            tue = false,
            wed = false,
            thu = false,
            fri = false,
            sat = false,
            sun = true,
            sch = true,
            type = ScheduleType.REGULAR,
            scheduleName = "Evening Schedule",
            ulid = "01F8MECHZX3TBDSZ7XRADM79XG",
            timestampInSeconds = 1622527200,
            enabled = true,
            mode = ChargingCurrent.One()
        )
    )
}
