/*
 * Three fixed states for a charging result: empty, loaded or failed.
 */
package app.events3

sealed class ChargingOutcome {
    object EmptyOutcome: ChargingOutcome()
    object LoadedOutcome: ChargingOutcome()
    object FailedOutcome: ChargingOutcome()
}
