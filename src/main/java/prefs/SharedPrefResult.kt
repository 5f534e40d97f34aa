package prefs

/**
 * The result of one [SharedPrefEntry]: the value read, or null for work that reads nothing.
 */
data class SharedPrefResult<out T>(val value: T?) {
    fun getOrNull(): T? = value
}
