/*
 * Lists named BLE connection failure kinds, each paired with an integer status code.
 */
package ble.connection

internal enum class ConnectionErrorCode(val code: Int) {
    CONNECTION_FAILED_TO_BE_ESTABLISHED(62),
    UNLIKELY_ERROR(14),
    GATT_ERROR(133),
    GATT_CONN_TERMINATE_LOCAL_HOST(22)
}
