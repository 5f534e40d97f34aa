/*
 * Settings for one connectivity flow run. The listener is held through a WeakReference, so this
 * config never keeps it alive and get() can return null.
 */
package com.privorio.components.charger_connection.presentation.connectivity

import connection.ConnectionType
import app.screen.AppScreen
import java.lang.ref.WeakReference

data class ConnectivityFlowConfig(
    val listener: WeakReference<ConnectivityFlowListener>,
    val autoClose: Boolean,
    val source: AppScreen,
    val connectionType: ConnectionType,
    val connectionAction: ConnectionAction,
    val waitForSync: Boolean = true
) {
    enum class ConnectionAction {
        CONNECT,
        SWITCH_CONNECTION
    }
}
