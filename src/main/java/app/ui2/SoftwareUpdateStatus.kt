package app.ui2

/**
 * Reordering entries changes ordinal() and values() order.
 */
internal enum class SoftwareUpdateStatus {
    IDLE,
    CONNECTING,
    INSTALLING,
    INSTALLED,
    SENDING_FILE
}
