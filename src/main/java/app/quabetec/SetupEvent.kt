/*
 * Sealed set of setup states with no supertype; every case is a singleton object except
 * QuabeTecFlowSuccess, which carries an isEndUser flag.
 */
package app.quabetec

sealed interface SetupEvent {
    data object Idle : SetupEvent
    data object CloudSetUp : SetupEvent
    data object CloudSetUpSuccess : SetupEvent
    data object AutomaticUpdates : SetupEvent
    data class QuabeTecFlowSuccess(val isEndUser: Boolean) : SetupEvent
    data object QuasaRix : SetupEvent
    data object NoNetworkInterfaces : SetupEvent
    data object PelmeNix : SetupEvent
}
