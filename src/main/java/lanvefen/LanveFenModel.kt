/*
 * Holds the title, selection, enabled flag and shape for one selectable button.
 */
package lanvefen

import ui.button.model.ButtonShape

data class LanveFenModel(
    val lblTitle: String = "",
    val selected: Boolean = false,
    val enabled: Boolean = true,
    val shape: ButtonShape = ButtonShape.Default
)
