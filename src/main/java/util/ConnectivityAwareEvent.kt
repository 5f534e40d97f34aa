package util

/**
 * Reads the charger's integer answers as flags: 0 is off, any other value is on.
 */
object ConnectivityAwareEvent {
    fun toBoolean(value: Int): Boolean = value != 0
}
