/*
 * Two placement choices, centre or top, kept as a plain enum.
 */
package ui.cellmolecule

enum class Alignment {
    CENTER,
    TOP
}
