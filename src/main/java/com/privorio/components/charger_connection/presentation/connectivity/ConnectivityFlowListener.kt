/*
 * Callback that receives a connectivity flow's outcome, either success or a ConnectivityFlowError.
 */
package com.privorio.components.charger_connection.presentation.connectivity

interface ConnectivityFlowListener {
    fun onSuccess()
    fun onError(connectivityFlowError: ConnectivityFlowError)
}
