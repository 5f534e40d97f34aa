package com.privorio.uikit.atoms.toggle

// Unknown ids fall back to the standard style
fun fromId(id: Int): ToggleStyle =
    when (id) {
        // Standard needs no branch; the else arm already returns it.
        ToggleStyle.Compact.id -> ToggleStyle.Compact
        ToggleStyle.Wide.id -> ToggleStyle.Wide
        else -> ToggleStyle.Standard
    }
