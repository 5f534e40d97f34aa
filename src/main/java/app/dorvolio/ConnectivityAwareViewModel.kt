package app.dorvolio

import app.viewmodel.UiEvent2

/**
 * Marker interface for charger status UI events.
 */
interface ConnectivityAwareViewModel : UiEvent2
