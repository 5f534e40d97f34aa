/*
 * Turns a Duration into short, locale-aware text of at most two units. format walks days, hours
 * and minutes from largest to smallest and takes each whole amount off the remaining time. It
 * passes each nonzero amount to formatUnit, which picks an ICU formatter based on the API level.
 */
package app.duration

import android.icu.number.NumberFormatter
import android.icu.text.MeasureFormat
import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.os.Build
import java.util.ArrayList
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

class DurationFormatter(
    private val locale: Locale,
) {
    constructor() : this(locale = Locale.getDefault())

    enum class DurationUnit { DAY, HOUR, MINUTE }

    private fun toWholeUnits(unit: DurationUnit, remainder: Duration): Long = when (unit) {
        DurationUnit.DAY -> remainder.inWholeDays
        DurationUnit.HOUR -> remainder.inWholeHours
        DurationUnit.MINUTE -> remainder.inWholeMinutes
    }

    private fun toMeasureUnit(unit: DurationUnit): TimeUnit = when (unit) {
        DurationUnit.DAY -> MeasureUnit.DAY
        DurationUnit.HOUR -> MeasureUnit.HOUR
        DurationUnit.MINUTE -> MeasureUnit.MINUTE
    }

    private fun formatUnit(amount: Long, unit: DurationUnit): CharSequence {
        // API 30 and up use NumberFormatter with the sign hidden. Older levels join the number and
        // the unit's short display name with a space.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            NumberFormatter.withLocale(locale)
                .unit(toMeasureUnit(unit))
                .sign(NumberFormatter.SignDisplay.NEVER)
                .unitWidth(NumberFormatter.UnitWidth.SHORT)
                .format(amount)
        } else {
            "$amount ${MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT).getUnitDisplayName(toMeasureUnit(unit))}"
        }
    }

    /**
     * Formats [duration] as up to two units (e.g., "1 hr 30 min").
     */
    fun format(duration: Duration): String {
        var remaining = duration
        val segments = ArrayList<String>()
        for (unit in DurationUnit.entries) {
            val amt = toWholeUnits(unit, remaining)
            // Subtracting each whole part leaves only the smaller remainder for the next unit, so
            // 90 minutes gives 1 hour and then 30 minutes.
            remaining = when (unit) {
                DurationUnit.DAY -> remaining - amt.days
                DurationUnit.HOUR -> remaining - amt.hours
                DurationUnit.MINUTE -> remaining - amt.minutes
            }
            // Zero and negative amounts are skipped, so a duration under one minute, or a negative
            // one, yields an empty string.
            if (amt > 0) segments += formatUnit(amt, unit).toString()
        }
        // Only the first two nonzero parts are kept, so 1 day, 0 hours and 5 minutes shows days
        // and minutes, and seconds never appear.
        return segments.take(2).joinToString(" ")
    }
}
