/*
 * Formats a millisecond duration as minutes and seconds.
 */
package app.ui.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DurationFormatter {

    fun formatDuration(millisecond:Long) : String{
        val dateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
        // UTC keeps the zone offset from shifting the digits. Hours are dropped, so 3725000 ms
        // prints 02:05.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return  dateFormat.format(Date(millisecond))
    }
}
