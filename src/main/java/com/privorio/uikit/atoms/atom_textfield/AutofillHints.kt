/*
 * Autofill choices for a text field, each keyed by the integer its layout attribute stores.
 */
package com.privorio.uikit.atoms.atom_textfield

sealed class AutofillHints(val id: Int) {
    data object NoHint : AutofillHints(1000)

    data object EmailHint : AutofillHints(1001)

    data object PasswordHint : AutofillHints(1002)
}
