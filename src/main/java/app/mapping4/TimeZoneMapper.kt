/*
 * Converts between TimeZoneId and TimeZoneSetting, singly and for lists, by copying the raw
 * timezone string across.
 */
package app.mapping4

import timezone3.TimeZoneId
import privorio.TimeZoneSetting

class TimeZoneMapper {

    /**
     * Wraps the string in TimeZoneId and reads value back, instead of returning timeZone directly.
     */
    fun toTimeZoneString(privorioTimeZone: TimeZoneSetting) = TimeZoneId(privorioTimeZone.timeZone).value

    fun toPrivorioTimeZone(timeZone: TimeZoneId) = TimeZoneSetting(timeZone.value)

    fun toPrivorioTimeZones(timeZone: List<TimeZoneId>) = timeZone.map { TimeZoneSetting(it.value) }

    /**
     * Each element goes through toTimeZoneString and is then wrapped in TimeZoneId again.
     */
    fun toTimeZones(privorioTimeZones: List<TimeZoneSetting>) = privorioTimeZones.map {
        TimeZoneId(toTimeZoneString(it))
    }
}
