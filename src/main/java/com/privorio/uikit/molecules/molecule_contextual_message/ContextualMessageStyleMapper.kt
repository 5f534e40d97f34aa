/*
 * Maps an integer id read from XML attributes to a ContextualMessageStyle, and the JvmName gives
 * Java callers a ContextualMessageStyleMapper class for it.
 */
@file:JvmName("ContextualMessageStyleMapper")

package com.privorio.uikit.molecules.molecule_contextual_message

/**
 * Default's own id and every unknown id both map to Default, so a bad attribute value never fails;
 * for example 0 yields Default.
 */
fun Int.fromId(): ContextualMessageStyle {
    return when (this) {
        ContextualMessageStyle.ContextualMessageStylePrimary.id -> {
            ContextualMessageStyle.ContextualMessageStylePrimary
        }

        ContextualMessageStyle.ContextualMessageStyleTertiary.id -> {
            ContextualMessageStyle.ContextualMessageStyleTertiary
        }

        ContextualMessageStyle.ContextualMessageStyleSecondary.id -> {
            ContextualMessageStyle.ContextualMessageStyleSecondary
        }

        else -> ContextualMessageStyle.ContextualMessageStyleDefault
    }
}
