/*
 * Models a signal as idle, offline, failed, or a numeric strength.
 */
package signal.state

sealed class SignalState {
    object Idle : SignalState()
    object Offline : SignalState()
    object Failed : SignalState()
    class Strength(val signalStrength: Int) : SignalState()
}
