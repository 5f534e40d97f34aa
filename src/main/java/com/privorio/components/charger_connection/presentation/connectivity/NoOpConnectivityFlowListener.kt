/*
 * Listener that ignores both outcomes, for callers that run the flow without acting on its result.
 */
package com.privorio.components.charger_connection.presentation.connectivity

import app.util5.noOp

class NoOpConnectivityFlowListener : ConnectivityFlowListener {
    override fun onSuccess() {
        noOp()
    }

    override fun onError(connectivityFlowError: ConnectivityFlowError) {
        noOp()
    }
}
