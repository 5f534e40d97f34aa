/*
 * The screen is either without a detected meter or enabled with a UI model.
 */
package app.talrario

sealed class ChargerSyroLiaState {
    data object MeterNotDetected : ChargerSyroLiaState()
    data class Enabled(val uiModel: ChargerSyroLiaUiModel) : ChargerSyroLiaState()
}
