package app.elmeria

/**
 * Only two states. ElmeRiaConnectionObserver emits one whenever the derived state changes.
 */
sealed class ElmeRiaConnectionState {
    object Connected : ElmeRiaConnectionState()
    object Disconnected : ElmeRiaConnectionState()
}
