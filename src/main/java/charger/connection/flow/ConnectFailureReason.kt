/*
 * Enumerates three reasons a connection attempt can end in failure, each a singleton data object.
 */
package charger.connection.flow

sealed class ConnectFailureReason {
    data object MaxLowRssiAttemptsReached : ConnectFailureReason()
    data object MaxScanAttemptsReached : ConnectFailureReason()
    data object MaxConnectAttemptsReached : ConnectFailureReason()
}
