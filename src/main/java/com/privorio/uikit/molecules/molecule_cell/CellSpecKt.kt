package com.privorio.uikit.molecules.molecule_cell

// Maps a spec id back to its CellSpec; unknown ids fall back to Spec1000.
fun Int.fromId(): CellSpec {
    // A new CellSpec subclass needs its own branch here; otherwise its id silently falls back to
    // Spec1000 instead of failing.
    return when (this) {
        CellSpec.Spec1000.id -> CellSpec.Spec1000
        CellSpec.Spec1001.id -> CellSpec.Spec1001
        CellSpec.Spec1002.id -> CellSpec.Spec1002
        CellSpec.Spec1003.id -> CellSpec.Spec1003
        CellSpec.Spec1004.id -> CellSpec.Spec1004
        CellSpec.Spec1005.id -> CellSpec.Spec1005
        CellSpec.Spec1006.id -> CellSpec.Spec1006
        CellSpec.Spec1007.id -> CellSpec.Spec1007
        else -> CellSpec.Spec1000
    }
}
