package utils

/** The value shown when a text is missing: an empty string. */
fun String.Companion.defaultFor(): String = ""
