/*
 * Enumerates three device actions; declaration order sets each constant's ordinal.
 */
package app.charger.settings

enum class DeviceAction {
    RESTART,
    RESTORE,
    UNLINK,
}
