/*
 * Pairs a button style with an icon drawable resource, where -1 means no icon.
 */
package com.privorio.uikit.atoms.atom_button

import androidx.annotation.DrawableRes

data class ButtonConfigModel(
    val style: ButtonStyle = ButtonStyle.PrimaryStyle,
    @DrawableRes val iconResId: Int = -1
)
