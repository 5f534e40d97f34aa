/*
 * Nine singleton styles, matched exhaustively in IconBadgeAtom.setStyle; the ids run from 1000 to
 * 1008 with no repeats and stay private.
 */
package com.privorio.uikit.atoms.atom_icon

// Icon colour style, each carrying a numeric id
sealed class IconStyle(private val styleId: Int) {
    object Secondary : IconStyle(1001)
    object Primary : IconStyle(1000)
    object Tertiary : IconStyle(1002)
    object Success : IconStyle(1004)
    object Danger : IconStyle(1005)
    object Neutral : IconStyle(1003)
    object Inverse : IconStyle(1006)
    object Info : IconStyle(1008)
    object Warning : IconStyle(1007)
}
