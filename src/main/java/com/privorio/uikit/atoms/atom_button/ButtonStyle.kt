/*
 * Closed set of button styles, each pairing the integer id read from the XML style attribute with
 * the text appearance resource that ButtonAtom applies.
 */
package com.privorio.uikit.atoms.atom_button

import androidx.annotation.StyleRes
import theme.Styles

sealed class ButtonStyle(val styleId: Int, @StyleRes val styleValue: Int) {
    object PrimaryStyle : ButtonStyle(1000, Styles.wb_button_primary)
    object SecondaryStyle : ButtonStyle(1001, Styles.wb_button_secondary)
    object InverseStyle : ButtonStyle(1009, Styles.wb_button_inverse)
    object TextStyle : ButtonStyle(1008, Styles.wb_button_text)
    object IconStyle : ButtonStyle(1003, Styles.wb_button_icon)
    object TonalStyle : ButtonStyle(1007, Styles.wb_button_tonal)
    object OutlineStyle : ButtonStyle(1006, Styles.wb_button_outline)
}
