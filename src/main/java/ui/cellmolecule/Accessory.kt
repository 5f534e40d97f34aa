/*
 * Models a cell accessory as either a tinted icon with text, or text alone.
 */
package ui.cellmolecule

import app.theme.StateColor

sealed class Accessory {
    data class Icon(
        val iconRes: Int,
        val tint: StateColor = StateColor.TextPrimary,
        val text: String,
    ) : Accessory()

    data class Simple(
        val text: String,
    ) : Accessory()
}
