/*
 * Maps a stored integer to an AutofillHints object; any id besides email's or password's yields
 * NoHint.
 */
package com.privorio.uikit.atoms.atom_textfield

internal object AutofillHintMapper {
    fun fromId(id: Int): AutofillHints {
        return when (id) {
            AutofillHints.EmailHint.id -> AutofillHints.EmailHint
            AutofillHints.PasswordHint.id -> AutofillHints.PasswordHint
            else -> AutofillHints.NoHint
        }
    }
}
