/*
 * Groups the three StateColor values used for a cell's title, description and label.
 */
package app.ui.molecule

import app.theme.StateColor

data class BaseCellMoleculeColors(
    val titleColor : StateColor,
    val descriptionColor : StateColor,
    val labelColor : StateColor
)
