/*
 * The two ways a connectivity flow can fail: the user cancelled, or the error is unrecoverable.
 */
package com.privorio.components.charger_connection.presentation.connectivity

sealed class ConnectivityFlowError {
    data object CanceledByUserError : ConnectivityFlowError()
    data object UnrecoverableError : ConnectivityFlowError()
}
