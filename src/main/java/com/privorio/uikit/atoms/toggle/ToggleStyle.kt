/*
 * Fixed set of toggle styles, each pairing an integer id, which fromId matches against the XML
 * attribute value, with a text appearance resource.
 */
package com.privorio.uikit.atoms.toggle

import resources.LayoutRes

sealed class ToggleStyle(val id: Int, val value: Int) {
    object Standard : ToggleStyle(
        value = LayoutRes.A,
        id = 1001
    )

    object Compact : ToggleStyle(
        value = LayoutRes.B,
        id = 1000
    )

    object Wide : ToggleStyle(
        value = LayoutRes.C,
        id = 1002
    )
}
