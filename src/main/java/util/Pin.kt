package util

/** The stored PIN text as its number; text that is not a number gives 0. */
fun String.toPin(): Int = toIntOrNull() ?: 0
