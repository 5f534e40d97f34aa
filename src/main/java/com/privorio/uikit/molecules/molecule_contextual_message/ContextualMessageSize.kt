/*
 * Two message sizes, each with the integer id matched against the XML size attribute.
 */
package com.privorio.uikit.molecules.molecule_contextual_message

sealed class ContextualMessageSize(val id: Int) {
    object ContextualMessageSizeSmall : ContextualMessageSize(0x3E8)
    object ContextualMessageSizeLarge : ContextualMessageSize(0x3E9)
}
