/*
 * Screen states are initial, normal content, or troubleshooting, which carries the connection type
 * involved.
 */
package galsaro

import app.viewmodel.ViewState
import connection.ConnectionType

internal sealed interface ConnectivityViewState : ViewState {
    data object Initial : ConnectivityViewState

    data object DynamicContent : ConnectivityViewState

    data class Troubleshooting(val zalriNorType: ConnectionType) : ConnectivityViewState
}
