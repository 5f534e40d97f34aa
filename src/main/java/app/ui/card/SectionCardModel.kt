/*
 * Holds a section card's title, label and status. The secondary constructor wraps plain strings
 * and renders the label with a chevron unless showIcon is false.
 */
package app.ui.card

import ui.cellmolecule.Accessory
import ui.cellmolecule.TrailingContent

data class SectionCardModel(
    val title: Accessory,
    val label: TrailingContent,
    val status: InfoMessageState
) {
    constructor(
        title: String,
        label: String,
        status: InfoMessageState,
        showIcon: Boolean = true
    ) : this(
        title = Accessory.Simple(title),
        label = when (showIcon) {
            // Because showIcon defaults to true, this branch is taken when the caller omits it.
            true -> TrailingContent.Chevron(label)
            false -> TrailingContent.Simple(label)
        },
        status = status
    )
}
