/*
 * Names the transport a connection uses, either cloud or Bluetooth.
 */
package connection

enum class ConnectionType {
    CLOUD,
    BLUETOOTH
}
