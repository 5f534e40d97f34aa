package app.util5

import android.text.Html
import android.text.Spanned
import android.util.Patterns
import java.util.TimeZone

/**
 * Small validators and formatters shared by several features.
 */
object FeatureUtils {
    private const val COMPANY_EMAIL_DOMAIN = "@privorio.com"

    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** 6 to 30 characters with an upper-case letter and a digit: the password rules the sign-up form shows. */
    fun isValidPassword(password: String): Boolean =
        password.length in 6..30 && password.any { it.isUpperCase() } && password.any { it.isDigit() }

    fun isNumeric(value: String): Boolean = value.isNotEmpty() && value.all { it.isDigit() }

    fun isWallboxer(email: String?): Boolean = email?.endsWith(COMPANY_EMAIL_DOMAIN, ignoreCase = true) == true

    fun isJsonLike(text: String): Boolean {
        val trimmed = text.trim()
        return (trimmed.startsWith("{") && trimmed.endsWith("}")) || (trimmed.startsWith("[") && trimmed.endsWith("]"))
    }

    /** "HHmm" to "HH:mm", e.g. "0930" gives "09:30"; other input is returned as it is. */
    fun formatTime(time: String): String =
        if (time.length == 4 && isNumeric(time)) "${time.substring(0, 2)}:${time.substring(2)}" else time

    /** A version such as "5.12.3" as one comparable number (5012003); non-digits are ignored. */
    fun versionNumber(version: String): Int =
        version.split('.').take(3).map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
            .let { it + List(3 - it.size) { 0 } }
            .fold(0) { acc, part -> acc * 1000 + part }

    /** "Europe/Madrid" gives "(GMT+01:00) Europe/Madrid", with the zone's current offset. */
    fun formatTimeZone(timeZoneId: String): String {
        val offsetMinutes = TimeZone.getTimeZone(timeZoneId).getOffset(System.currentTimeMillis()) / 60000
        val sign = if (offsetMinutes < 0) "-" else "+"
        val absolute = Math.abs(offsetMinutes)
        return "(GMT%s%02d:%02d) %s".format(sign, absolute / 60, absolute % 60, timeZoneId)
    }

    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    fun formatDescription(description: String): CharSequence = fromHtml(description)
}
