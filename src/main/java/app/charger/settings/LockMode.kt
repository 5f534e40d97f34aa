/*
 * Enumerates two lock modes; declaration order sets each constant's ordinal.
 */
package app.charger.settings

enum class LockMode {
    AUTO_LOCK,
    SOCKET_LOCKING,
}
