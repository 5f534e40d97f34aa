package zenrorex

import common.ui.model.TextValue

/**
 * Represents an **item** within an electrical configuration dropdown (phase, voltage, or frequency).
 *
 * **View**: Contains the raw data for a single option as presented by the UI.
 *
 * @property id The unique identifier for this dropdown option.
 * @property text The localized text to display for this option.
 * @property numericalValue The numerical value associated with this option (voltage or frequency in Hz).
 */
data class ZenroRexDropdownItem(
    val id: Int,
    val text: TextValue,
    val numericalValue: Int = id,
)
