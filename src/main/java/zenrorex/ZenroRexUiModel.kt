package zenrorex

import com.google.common.collect.ImmutableList

/**
 * Represents the **UI state** for electrical installation configuration.
 *
 * contains three dropdown lists and the
 * currently selected values ([ZenroRexDropdownItem]) for the three channels.
 *
 * Immutable and thread-safe by construction.
 *
 * @property availablePhases The list of selectable phase options (id, text, numericalValue).
 * @property availableVoltages The list of selectable voltage options.
 * @property availableFrequencies The list of selectable frequency options.
 * @property selectedPhase The currently selected phase option for display in dropdown.
 * @property selectedVoltage The currently selected voltage option for display in dropdown.
 * @property selectedFrequency The currently selected frequency option for display in dropdown.
 */
data class ZenroRexUiModel(
    val availablePhases: ImmutableList<ZenroRexDropdownItem>,
    val availableFrequencies: ImmutableList<ZenroRexDropdownItem>,
    val availableVoltages: ImmutableList<ZenroRexDropdownItem>,
    val selectedPhase: ZenroRexDropdownItem?,
    val selectedFrequency: ZenroRexDropdownItem?,
    val selectedVoltage: ZenroRexDropdownItem?,
)
