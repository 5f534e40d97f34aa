/*
 * Holds the phase, frequency and voltage option lists as one value.
 */
package app.electrical.model

import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption

data class ZenroRexOptionsModel(
    val phases: List<PhaseType>,
    val frequencies: List<FrequencyOption>,
    val voltages: List<VoltageOption>,
)
