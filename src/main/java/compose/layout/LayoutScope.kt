/*
 * Exposes a node's layout coordinates, its layout direction, and whether it is attached.
 */
package compose.layout

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.LayoutDirection

interface LayoutScope {
  val node: LayoutCoordinates
  val layoutDirection: LayoutDirection
  val isAttached: Boolean
}
