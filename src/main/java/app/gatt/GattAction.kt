/*
 * Current GATT operation, which GattCallback uses to route incoming events.
 */
package app.gatt

enum class GattAction {
    NONE,
    SET_MODE,
    WRITE,
    BONDING
}
