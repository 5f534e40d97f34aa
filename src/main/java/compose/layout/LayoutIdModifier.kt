/*
 * Modifier node that hands itself to the parent as parent data, so a parent layout can read its
 * layoutId.
 */
package compose.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class LayoutIdModifier(
  override var layoutId: Any?
) : Modifier.Node(), ParentDataModifierNode, LayoutIdProvider {
  override fun Density.modifyParentData(parentData: Any?): Any = this@LayoutIdModifier
}
