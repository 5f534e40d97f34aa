// NodeCoordinator and its wrappedBy chain are internal to Compose UI
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package compose.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.NodeCoordinator
import kotlin.math.max
import kotlin.math.min

/**
 * With no parent, falls back to the node's own size placed at the origin.
 */
fun boundsOrDefault(node: LayoutCoordinates) = node.parentLayoutCoordinates?.localBoundingBoxOf(node) ?: Rect(
  0f, 0f, node.size.width.toFloat(), node.size.height.toFloat()
)

fun boundsInRoot(node: LayoutCoordinates) = node.findRootLayout().localBoundingBoxOf(node)

/**
 * Returns the bounds in the root, clamped to the root's size and mapped to window coordinates.
 */
fun clippedBounds(node: LayoutCoordinates): Rect {
  val root = node.findRootLayout()
  val right = root.size.width.toFloat()
  val bottom = root.size.height.toFloat()
  val left = 0f
  val top = 0f

  val rect = boundsInRoot(node)

  // Each edge is clamped into the root's size; e.g. with root width 100, left -20 becomes 0 and
  // right 130 becomes 100.
  val clippedLeft =
    rect.left.let { if (it < left) left else it }.let { if (it > right) right else it }
  val clippedTop = rect.top.let { if (it < top) top else it }.let { if (it > bottom) bottom else it }
  val clippedRight = rect.right.let { if (it < left) left else it }.let { if (it > right) right else it }
  val clippedBottom = rect.bottom.let { if (it < top) top else it }.let { if (it > bottom) bottom else it }

  // Early return if rect is empty after adjustment
  if (clippedLeft == clippedRight || clippedTop == clippedBottom) {
    return Rect.Zero
  }

  // All four corners are mapped because localToWindow may rotate or scale; the min and max of them
  // give the box around the result.
  val topLeft = root.localToWindow(Offset(clippedLeft, clippedTop))
  val topRight = root.localToWindow(Offset(clippedRight, clippedTop))
  val bottomRight = root.localToWindow(Offset(clippedRight, clippedBottom))
  val bottomLeft = root.localToWindow(Offset(clippedLeft, clippedBottom))

  return Rect(
    left = min(topLeft.x, min(topRight.x, min(bottomLeft.x, bottomRight.x))),
    top = min(topLeft.y, min(topRight.y, min(bottomLeft.y, bottomRight.y))),
    right = max(topLeft.x, max(topRight.x, max(bottomLeft.x, bottomRight.x))),
    bottom = max(topLeft.y, max(topRight.y, max(bottomLeft.y, bottomRight.y)))
  )
}

/**
 * Walks up the parent coordinates to the topmost one and, if that is a node coordinator,
 * further up to its outermost wrapping coordinator.
 */
fun LayoutCoordinates.findRootLayout(): LayoutCoordinates {
  var topNode = this
  var parent = parentLayoutCoordinates
  while (parent != null) {
    topNode = parent
    parent = parent.parentLayoutCoordinates
  }
  // Coordinates that are not a NodeCoordinator are returned as they are; otherwise wrappedBy is
  // followed to the outermost coordinator.
  var rootCoordinator = topNode as? NodeCoordinator ?: return topNode
  var outerCoordinator = rootCoordinator.wrappedBy
  while (outerCoordinator != null) {
    rootCoordinator = outerCoordinator
    outerCoordinator = outerCoordinator.wrappedBy
  }
  return rootCoordinator
}

val LayoutCoordinates.rootPosition: Offset get() = localToRoot(Offset.Zero)

/**
 * Window coordinates of the local origin, unlike rootPosition, which is relative to the root.
 */
val LayoutCoordinates.localPosition: Offset get() = localToWindow(Offset.Zero)
