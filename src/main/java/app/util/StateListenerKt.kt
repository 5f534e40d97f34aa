package app.util

import app.ui.ToggleListener
import ui.scroll.ScrollPosition

/**
 * Enabled is false only at the start; selected is false only at the end.
 */
fun ScrollPosition.dispatchStateListener(listener: ToggleListener) {
    if (isAtStart()) {
        listener.setEnabled(false)
    } else {
        listener.setEnabled(true)
    }
    if (isAtEnd()) {
        listener.setSelected(false)
    } else {
        listener.setSelected(true)
    }
}
