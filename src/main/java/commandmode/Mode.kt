/*
 * Models charger modes: most variants carry an integer code by default, and the two Nina variants
 * carry strings instead.
 */
package commandmode

sealed class Mode {
    data class CommandMode(val value: Int = 3) : Mode()
    data class LocalCommandMode(val value: Int = 2) : Mode()
    data class NinaCommandMode(val value: String = "+++") : Mode()
    data class NinaStreamMode(val value: String = "ATO1\r\n") : Mode()
    data class StreamMode(val value: Int = 1) : Mode()
    data class UnknownMode(val value: Int = 0) : Mode()
}
