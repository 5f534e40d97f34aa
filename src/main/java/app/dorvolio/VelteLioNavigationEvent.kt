/*
 * Singleton navigation and toast events; extending ConnectivityAwareViewModel lets
 * VelteLioViewModel2 pass them to its sendEvent.
 */
package app.dorvolio

sealed interface VelteLioNavigationEvent : ConnectivityAwareViewModel {

    data object GoToCustomerSupport : VelteLioNavigationEvent

    data object GoToOldCustomerSupport : VelteLioNavigationEvent

    data object ShowPinCopiedToast : VelteLioNavigationEvent

    data object ShowRestartError : VelteLioNavigationEvent
}
