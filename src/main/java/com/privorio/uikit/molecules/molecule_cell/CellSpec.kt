/*
 * Lists the cell variants as singleton objects, each carrying a numeric id.
 */
package com.privorio.uikit.molecules.molecule_cell

/**
 * Each object has its own id, so Int.fromId can map every id back to its object.
 */
sealed class CellSpec(val id: Int) {
    object Spec1000 : CellSpec(1000)
    object Spec1001 : CellSpec(1001)
    object Spec1002 : CellSpec(1002)
    object Spec1003 : CellSpec(1003)
    object Spec1007 : CellSpec(1007)
    object Spec1006 : CellSpec(1006)
    object Spec1005 : CellSpec(1005)
    object Spec1004 : CellSpec(1004)
}
