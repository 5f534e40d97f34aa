package privorio

/**
 * Connection mode for Privorio devices.
 */
enum class ConnectionMode {
    HOTSPOT,

    CHARGER_INTERNAL
}
