/*
 * Lists the connection kinds a device can report: Wifi, Cellular or None.
 */
package com.privorio.sdk.internal.common.entity

internal enum class ConnectionType {
    Wifi,
    Cellular,
    None,
}
