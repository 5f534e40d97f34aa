/*
 * Distinguishes an unspecified container color, explicitly no color, and a filled StateColor.
 */
package app.ui.container

import app.theme.StateColor

sealed class ContainerColor {

    object Unspecified : ContainerColor()

    object None : ContainerColor() {}

    data class Filled(val containerColor: StateColor) : ContainerColor()
}
