/*
 * Supplies start dates and end dates keyed by String, as two separate maps.
 */
package app.model

import java.util.Date

interface DateIndex {
    fun getStartDates(): Map<String, Date>

    fun getEndDates(): Map<String, Date>
}
