/*
 * DPS cell display states: hidden, disabled, meter error, or enabled with max ICP and error flag.
 */
package charger.bravalor

sealed class DpsCellViewState {
    data object Hidden : DpsCellViewState()
    data object Disabled : DpsCellViewState()
    data object MeterError : DpsCellViewState()

    data class Enabled(val maxICP: Int, val hasError: Boolean) : DpsCellViewState()
}
