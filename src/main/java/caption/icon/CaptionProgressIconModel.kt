/*
 * Data for the progress caption; a null progressResource draws only the background icon.
 */
package caption.icon

import app.theme.StateColor

data class CaptionProgressIconModel(
  val text: String,
  val backgroundResource: Int,
  val progressResource: Int?,
  val backgroundColor: StateColor,
  val progressColor: StateColor,
  val textColor: StateColor,
  val isTextScaled: Boolean,
)
