/*
 * Enumerates two connectivity protocol choices; declaration order sets each ordinal.
 */
package app.charger.settings

enum class ConnectivityProtocol {
    OCPP,
    PELVAVIO,
}
