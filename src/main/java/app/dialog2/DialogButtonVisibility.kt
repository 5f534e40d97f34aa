/*
 * Null layouts count as hidden; any visible button or a visible checkbox prompt makes the layout
 * count as visible.
 */
package app.dialog2

import app.util3.isVisible
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

fun DialogActionButtonLayout?.isButtonLayoutVisible(): Boolean {
    if (this == null) return false
    return visibleButtons.isNotEmpty() || checkBoxPrompt.isVisible()
}
