/*
 * Gives one entry point for turning a Date into a date string using PATTERN_DATE.
 */
package dates

import app.datetime.PATTERN_DATE
import app.extensions.formatDate
import java.util.Date

object DateFormatter {
    /**
     * Formats as PATTERN_DATE ("yyyy-MM-dd").
     */
    fun format(date: Date): String = date.formatDate(PATTERN_DATE)
}
