/*
 * Models the confirmation dialog: hidden, or shown with a loading flag.
 */
package app.bravalor

internal sealed class ClearBravaLorDialogState {

    data object None : ClearBravaLorDialogState()

    data class Displayed(val loading: Boolean) : ClearBravaLorDialogState()
}
