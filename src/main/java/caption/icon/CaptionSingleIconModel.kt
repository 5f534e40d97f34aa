/*
 * One icon with caption text; iconSize only affects the single layout's spacing.
 */
package caption.icon

import app.theme.StateColor

data class CaptionSingleIconModel(
  val text: String,
  val iconResource: Int,
  val iconColor: StateColor,
  val textColor: StateColor,
  val isTextScaled: Boolean,
  val iconSize: IconSize,
)
