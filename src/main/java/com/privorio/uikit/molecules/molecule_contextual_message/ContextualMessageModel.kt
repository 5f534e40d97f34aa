/*
 * Immutable description of one contextual message with a default for every field; an empty title
 * or action text, or an icon of 0, hides that part when bound.
 */
package com.privorio.uikit.molecules.molecule_contextual_message

import androidx.annotation.DrawableRes

data class ContextualMessageModel(
    val style: ContextualMessageStyle = ContextualMessageStyle.ContextualMessageStyleDefault,
    val title: String = "",
    val text: String = "",
    @DrawableRes val icon: Int = 0,
    val actionText: String = "",
    val size: ContextualMessageSize = ContextualMessageSize.ContextualMessageSizeLarge,
    val action: () -> Unit = {}
)
