/*
 * One-shot events that tell the screen which connection path to open.
 */
package galsaro

import app.viewmodel.ViewEvent

internal sealed interface ConnectivityEvent : ViewEvent {
    object ConnectViaBluetooth : ConnectivityEvent
    object ConnectViaCloud : ConnectivityEvent
}
