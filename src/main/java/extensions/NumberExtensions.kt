package extensions

/**
 * The number as text, or an empty string when there is none.
 */
fun Int?.toStringOrEmpty(): String = this?.toString().orEmpty()
