/*
 * Holds the data for one cell: a title, an optional description, optional leading and trailing
 * composable slots, a divider flag, a state and a click handler.
 */
package app.ui.molecule

import androidx.compose.runtime.Composable
import ui.cellmolecule.ControlStatus

data class BaseCellMoleculeModel(
    val title: String,
    val description: String? = null,
    val leadingContent: LeadingContent? = null,
    val loadingDescription: Boolean = false,
    val trailingContent: TrailingContent? = null,
    val showDivider: Boolean = true,
    val state: ControlStatus = ControlStatus.ENABLED,
    val onClick: (() -> Unit)? = null,
) {
    /**
     * Because view is a lambda and data class equality compares it by reference, two models
     * usually compare unequal unless the same lambda instance is reused.
     */
    data class LeadingContent(
        val alignment: ui.cellmolecule.Alignment,
        val view: @Composable () -> Unit,
    ) {
        /**
         * True only when alignment is CENTER; any other alignment gives false.
         */
        val isCentered: Boolean
            get() = alignment == ui.cellmolecule.Alignment.CENTER
    }

    data class TrailingContent(
        val alignment: ui.cellmolecule.Alignment,
        val view: @Composable () -> Unit,
    ) {
        /**
         * Same rule as the leading slot: true only for CENTER.
         */
        val isCentered: Boolean
            get() = alignment == ui.cellmolecule.Alignment.CENTER
    }
}
