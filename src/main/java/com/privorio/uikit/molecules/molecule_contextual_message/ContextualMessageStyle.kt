/*
 * Four message colour styles, each with the integer id that XML attributes use; Default, not
 * Primary, has the lowest id.
 */
package com.privorio.uikit.molecules.molecule_contextual_message

sealed class ContextualMessageStyle(val id: Int) {
    object ContextualMessageStylePrimary : ContextualMessageStyle(0x3E9)
    object ContextualMessageStyleDefault : ContextualMessageStyle(0x3E8)
    object ContextualMessageStyleTertiary : ContextualMessageStyle(0x3EA)
    object ContextualMessageStyleSecondary : ContextualMessageStyle(0x3EB)
}
