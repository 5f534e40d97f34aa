/*
 * Lists trailing-edge options: nothing, optional text, text with a chevron, or a badge with a
 * brush and an optional text colour, with or without a chevron.
 */
package ui.cellmolecule

import app.badge.BadgeBrush
import app.theme.StateColor

sealed class TrailingContent {
    object None : TrailingContent()

    data class Simple(
        val text: String? = null,
    ) : TrailingContent()

    data class Chevron(
        val text: String? = null,
    ) : TrailingContent()

    data class Badge(
        val text: String,
        val style: BadgeBrush,
        val textColor: StateColor?,
    ) : TrailingContent()

    data class BadgeWithChevron(
        val text: String,
        val style: BadgeBrush,
        val textColor: StateColor?,
    ) : TrailingContent()
}
