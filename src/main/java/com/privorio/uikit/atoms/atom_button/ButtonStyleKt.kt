/*
 * Maps an XML style id back to its ButtonStyle by matching styleId. Any id not listed falls
 * through to PrimaryStyle, so 1000 and an unknown 1002 both give PrimaryStyle.
 */
package com.privorio.uikit.atoms.atom_button

fun Int.styleFromId(): ButtonStyle = when (this) {
    ButtonStyle.SecondaryStyle.styleId -> ButtonStyle.SecondaryStyle
    ButtonStyle.IconStyle.styleId -> ButtonStyle.IconStyle
    ButtonStyle.OutlineStyle.styleId -> ButtonStyle.OutlineStyle
    ButtonStyle.TonalStyle.styleId -> ButtonStyle.TonalStyle
    ButtonStyle.TextStyle.styleId -> ButtonStyle.TextStyle
    ButtonStyle.InverseStyle.styleId -> ButtonStyle.InverseStyle
    else -> ButtonStyle.PrimaryStyle
}
