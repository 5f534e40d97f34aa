/*
 * Global logging switch and shared logger: the first enable(true) plants the tree, and nothing
 * turns logging off again.
 */
package logging

object LogState {
    private var enabled = false
    fun enable(enableLogs: Boolean) = if (!enabled && enableLogs) {
        logger.plantTree()
        enabled = true
    } else {
        Unit
    }

    val isEnabled: Boolean
        get() = enabled
    val logger: PlantableLogger = DefaultLogger()
}
