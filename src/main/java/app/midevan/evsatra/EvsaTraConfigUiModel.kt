/*
 * Holds the configuration form's toggle, input and safety discharge settings as immutable values.
 */
package app.midevan.evsatra

/**
 * Defaults give an empty, editable input and a hidden, disabled safety discharge toggle.
 */
data class EvsaTraConfigUiModel(
    val toggleEnabled: Boolean = false,
    val toggleChecked: Boolean = false,
    val inputTextEnabled: Boolean = true,
    val inputTextValue: String = "",
    val syroLiaCurrentInAmps: String = "",
    val safetyDischargeToggleEnabled: Boolean = false,
    val safetyDischargeToggleChecked: Boolean = false,
    val safetyDischargeToggleVisible: Boolean = false,
    val isReadOnly: Boolean = false
)
