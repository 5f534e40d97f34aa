package connectivity.state

import com.privorio.components.charger_connection.presentation.connectivity.ConnectionAttemptObserver.ConnectionAttemptInfo
import galsaro.ConnectivityViewState

/**
 * A connecting or connected charger shows the feature content, a disconnected one troubleshooting
 * for its connection type; an undetermined attempt keeps the current state.
 */
internal class ConnectionStateReducer {
    fun reduce(current: ConnectivityViewState, attempt: ConnectionAttemptInfo): ConnectivityViewState = when {
        attempt.origin.isConnectingOrConnected() -> ConnectivityViewState.DynamicContent
        attempt.origin.isDisconnectedState() -> ConnectivityViewState.Troubleshooting(attempt.type)
        else -> current
    }
}
