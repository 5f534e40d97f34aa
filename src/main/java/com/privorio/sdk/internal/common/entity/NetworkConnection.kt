/*
 * Pairs a connected flag with its type, defaulting to disconnected and None.
 */
package com.privorio.sdk.internal.common.entity

internal data class NetworkConnection(
    val isConnected: Boolean = false,
    val connectionType: ConnectionType = ConnectionType.None,
)
