package util

/**
 * A firmware version such as "3.7.0" as the number the feature checks compare, 370; the digits
 * are read in order and anything else is skipped. Without digits it is 0.
 */
fun String.parseFirmwareVersion(): Int = filter { it.isDigit() }.toIntOrNull() ?: 0
