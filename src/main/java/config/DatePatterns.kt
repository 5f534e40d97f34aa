/*
 * Holds one shared date pattern of day, abbreviated month and four-digit year.
 */
package config

object DatePatterns
{
    val datePattern: String
        get() = DATE_PATTERN

    private val DATE_PATTERN: String = "dd MMM yyyy"
}
