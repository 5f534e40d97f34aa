package app.ui.extensions

import android.content.Context
import android.text.format.DateFormat
import app.ui.R
import java.text.Normalizer

/**
 * Formats a time string ("HHmm") as hours and minutes separated by ':',
 * following the device's 24-hour setting.
 *
 * @param context Context for system settings
 * @return Formatted time string
 */
fun String.formatTimeForLocale(context: Context): String {
    // Expects "HHmm", e.g. "1405" gives ["14", "05"]. A non-numeric hour makes toInt throw.
    val parts = chunked(2).toMutableList()
    // If device is NOT 24-hour, convert to 12-hour format and remove leading zero
    if (!DateFormat.is24HourFormat(context)) {
        // Subtract 12 for hours greater than 12, show hour 0 as 12, else keep as is
        if (parts.first().toInt() > 12) {
            // In 12-hour mode, "1405" becomes "2:05", "0930" becomes "9:30", and "1200" stays
            // "12:00".
            parts[0] = (parts.first().toInt() - 12).toString()
        } else if (parts.first().toInt() == 0) {
            parts[0] = "12"
        }
        // Remove leading zero if present
        parts[0] = parts.first().removePrefix("0")
    }
    // Join the parts with ':'
    return parts.joinToString(":")
}

/**
 * Returns the AM/PM label for the given time.
 *
 * @param context Context for string resources
 * @return AM/PM label
 */
fun String.getAmPmLabel(context: Context): String {
    // Hours below 12 are AM, so "1159" is AM and "1200" is PM.
    val hour = chunked(2).first().toInt()
    return context.getString(if (hour < 12) R.string.am else R.string.pm)
}

/**
 * Compiled once and reused by every removeDiacritics call.
 */
private val DIACRITICS_PATTERN = Regex("\\p{InCombiningDiacriticalMarks}+")

/**
 * Removes all diacritics (accents) from the string.
 *
 * This method normalizes the string into its decomposed form (NFD),
 * and then uses a regular expression to remove all Unicode combining diacritical marks.
 *
 * Example:
 *   "Ąę".removeDiacritics() returns "Ae"
 *
 * @return The string with all diacritics removed.
 */
fun String.removeDiacritics(): String {
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    return DIACRITICS_PATTERN.replace(normalized, "")
}
